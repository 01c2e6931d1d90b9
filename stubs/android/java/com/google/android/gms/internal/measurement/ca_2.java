package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (ba_2).
 */
public final class ca_2 {
    public static final ca_2 b = new ca_2();
    private final ba_2 flags = new ba_2();

    public Object zza() {
        return flags;
    }
}
