package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (l8_2).
 */
public final class m8_2 {
    public static final m8_2 b = new m8_2();
    private final l8_2 flags = new l8_2();

    public Object zza() {
        return flags;
    }
}
