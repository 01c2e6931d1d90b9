/* Stand-in for an obfuscated internal flag class of Google play-services-measurement, which has
 * no public API (its flags come from the Play services runtime); this one holds the default value. */
package com.google.android.gms.internal.measurement;

public final class da_2 {
    public static final da_2 b = new da_2();

    public Object zza() {
        return (ga_2) () -> false;
    }
}
