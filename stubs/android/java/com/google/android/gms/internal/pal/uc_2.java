package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): a primitive set: a its keys by prefix, b the primary key (may be null), c its annotations.
 */
public final class uc_2 {
    public final java.util.Map<Object, java.util.List<rc_2>> a;
    public final rc_2 b;
    public final xh_2 c;

    public uc_2(java.util.Map<Object, java.util.List<rc_2>> keys, rc_2 primary, xh_2 annotations) {
        this.a = keys;
        this.b = primary;
        this.c = annotations;
    }
}
