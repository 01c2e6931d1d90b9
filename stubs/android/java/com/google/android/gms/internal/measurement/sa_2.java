// Stand-in for the flag values of Google Play services measurement (see pa_2.java): the
// value is unset, so it reads as 0.
package com.google.android.gms.internal.measurement;

public final class sa_2 {
    public long zzc() {
        return 0L;
    }
}
