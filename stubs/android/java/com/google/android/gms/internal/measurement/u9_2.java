package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): a boolean flag, read as its default (off) when no server value is set.
 */
public final class u9_2 {
    public Object zza() {
        return Boolean.FALSE;
    }
}
