package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (q8_2).
 */
public final class n8_2 {
    public static final n8_2 b = new n8_2();
    private final q8_2 flags = new q8_2();

    public Object zza() {
        return flags;
    }
}
