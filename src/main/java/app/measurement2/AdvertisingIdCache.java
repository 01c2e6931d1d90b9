/*
 * Binds two persisted values, the referrer string and the time it was stored, to keys in one
 * private SharedPreferences file opened at construction.
 */
package app.measurement2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored install referrer and the time it was stored.
 */
public final class AdvertisingIdCache {
    public final PersistedString referrerUrl;
    public final PersistedLong referrerTime;

    public AdvertisingIdCache(Context context) {
        // MODE_PRIVATE limits the file to this app's uid.
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        this.referrerUrl = new PersistedString(prefs, "cached_referrer");
        this.referrerTime = new PersistedLong(prefs, "cached_referrer_time");
    }
}
