package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): a group of long flags, each read as its default when no server value is set.
 */
public final class f8_2 {
    public long b() {
        return 0L;
    }

    public long h() {
        return 0L;
    }
}
