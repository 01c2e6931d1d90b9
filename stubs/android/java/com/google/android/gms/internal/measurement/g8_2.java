package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (f8_2).
 */
public final class g8_2 {
    public static final g8_2 b = new g8_2();
    private final f8_2 flags = new f8_2();

    public Object zza() {
        return flags;
    }
}
