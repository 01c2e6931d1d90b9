package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): one entry of keyset monitoring info: a status, b key id, c key type.
 */
public final class zh_2 {
    public final hc_2 a;
    public final int b;
    public final String c;

    public zh_2(hc_2 status, int keyId, String keyType) {
        this.a = status;
        this.b = keyId;
        this.c = keyType;
    }
}
