package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): keyset monitoring info: annotations, entries and primary key id.
 */
public final class ai_2 {
    public final xh_2 a;
    public final java.util.List<zh_2> b;
    public final Integer c;

    public ai_2(xh_2 annotations, java.util.List<zh_2> entries, Integer primaryKeyId) {
        this.a = annotations;
        this.b = entries;
        this.c = primaryKeyId;
    }
}
