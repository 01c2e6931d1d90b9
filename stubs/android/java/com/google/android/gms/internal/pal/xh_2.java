package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): monitoring annotations of a keyset; b is the empty set.
 */
public final class xh_2 {
    public static final xh_2 b = new xh_2(java.util.Collections.emptyMap());
    public final java.util.Map<String, String> a;

    public xh_2(java.util.Map<String, String> entries) {
        this.a = entries;
    }
}
