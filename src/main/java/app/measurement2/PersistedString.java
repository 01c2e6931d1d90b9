/*
 * Reads and writes one string under a fixed key. get returns null while the key is unset, and set
 * saves with apply, so the disk write happens asynchronously.
 */
package app.measurement2;

import android.content.SharedPreferences;

/** One string kept in the measurement preferences. */
public final class PersistedString {
    private final SharedPreferences prefs;
    private final String key;

    public PersistedString(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String get() {
        return prefs.getString(key, null);
    }

    public void set(String value) {
        prefs.edit().putString(key, value).apply();
    }
}
