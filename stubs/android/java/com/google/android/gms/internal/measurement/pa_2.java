// Stand-in for an internal flag holder of Google Play services measurement that the served
// play-services-measurement packages do not carry under this name: holds one flag value.
package com.google.android.gms.internal.measurement;

public final class pa_2 {
    public static final pa_2 b = new pa_2();
    private final sa_2 flags = new sa_2();

    public Object zza() {
        return flags;
    }
}
