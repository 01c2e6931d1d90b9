package installations;

import com.google.firebase.installations.RandomFidGenerator;

import java.util.concurrent.Executor;

import core.AppInstance;
import persistence.EntryStore;
import persistence.InstallationEntry;

/**
 * Gives the app installation its id (FID) and keeps the last known entry. Registration with the installations
 * server is not made from here: doNetworkCallIfNecessary only records that it was asked for.
 */
public final class InstallationsManager {
    public static final Object LOCK = new Object();
    public final AppInstance app;
    public final EntryStore store;
    public final Executor executor;
    private final RandomFidGenerator fidGenerator = new RandomFidGenerator();
    /**
     * Volatile, so a write made on the executor is seen by other threads without taking a lock.
     */
    public volatile InstallationEntry cachedEntry;
    public volatile boolean registrationRequested;

    public InstallationsManager(AppInstance app, EntryStore store, Executor executor) {
        this.app = app;
        this.store = store;
        this.executor = executor;
    }

    /** A new random FID for an entry that has none. */
    public String generateId(InstallationEntry entry) {
        // The entry is not read, and every call returns a fresh random FID. Call it only for an
        // entry that has none.
        return fidGenerator.createRandomFid();
    }

    public void updateCache(InstallationEntry entry) {
        cachedEntry = entry;
    }

    public void doNetworkCallIfNecessary(boolean forceRefresh) {
        // Only the flag is set. forceRefresh has no effect, and no request is made.
        registrationRequested = true;
    }
}
