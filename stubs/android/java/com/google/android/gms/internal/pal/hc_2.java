package com.google.android.gms.internal.pal;

/**
 * Stand-in for an obfuscated Tink class inside the PAL SDK (com.google.android.gms:play-services-pal, not
 * served): a key status (b enabled, c disabled, d destroyed).
 */
public final class hc_2 {
    public static final hc_2 b = new hc_2("ENABLED");
    public static final hc_2 c = new hc_2("DISABLED");
    public static final hc_2 d = new hc_2("DESTROYED");
    private final String name;

    private hc_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
