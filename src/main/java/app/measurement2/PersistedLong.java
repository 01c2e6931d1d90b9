/*
 * Reads and writes one long under a fixed key. get returns 0 while the key is unset, and set saves
 * with apply, so memory updates at once and the disk write follows later.
 */
package app.measurement2;

import android.content.SharedPreferences;

/** One long kept in the measurement preferences. */
public final class PersistedLong {
    private final SharedPreferences prefs;
    private final String key;

    public PersistedLong(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.getLong(key, 0L);
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
