package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): one key of a primitive set: c key id, d key type, e status code (3 enabled, 4 disabled, 5 destroyed).
 */
public final class rc_2 {
    public final int c;
    public final String d;
    public final int e;

    public rc_2(int keyId, String keyType, int status) {
        this.c = keyId;
        this.d = keyType;
        this.e = status;
    }
}
