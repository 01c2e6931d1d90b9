package persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the installation entry in the app's preferences; an empty store reads as status 2 with no id.
 */
public final class EntryStore {
    private final SharedPreferences prefs;

    public EntryStore(Context context) {
        this.prefs = context.getSharedPreferences("PersistedInstallation", Context.MODE_PRIVATE);
    }

    public synchronized InstallationEntry read() {
        // Missing keys read as a null id and status 2.
        return new InstallationEntry(prefs.getString("Fid", null), prefs.getInt("Status", 2));
    }

    public synchronized void write(InstallationEntry entry) {
        // commit, not apply: the entry is on disk before write returns.
        prefs.edit().putString("Fid", entry.id).putInt("Status", entry.status).commit();
    }
}
