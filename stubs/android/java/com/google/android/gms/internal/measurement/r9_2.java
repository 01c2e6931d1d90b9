package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated class of play-services-measurement (not in the served measurement AARs): the holder of one flag group; b supplies the group (u9_2).
 */
public final class r9_2 {
    public static final r9_2 b = new r9_2();
    private final u9_2 flags = new u9_2();

    public Object zza() {
        return flags;
    }
}
