/*
 * Reads and writes one boolean under a fixed key. get returns false while the key is unset, and
 * set saves with apply, so the disk write happens asynchronously.
 */
package app.measurement2;

import android.content.SharedPreferences;

/** One boolean kept in the measurement preferences. */
public final class PersistedBoolean {
    private final SharedPreferences prefs;
    private final String key;

    public PersistedBoolean(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean get() {
        return prefs.getBoolean(key, false);
    }

    public void set(boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
