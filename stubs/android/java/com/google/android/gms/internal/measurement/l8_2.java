package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): a string flag, read as its default when no server value is set.
 */
public final class l8_2 {
    public String zzb() {
        return "";
    }
}
