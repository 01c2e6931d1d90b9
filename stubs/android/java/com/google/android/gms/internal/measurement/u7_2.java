package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (t7_2).
 */
public final class u7_2 {
    public static final u7_2 b = new u7_2();
    private final t7_2 flags = new t7_2();

    public Object zza() {
        return flags;
    }
}
