package app.measurement2;

/**
 * The measurement service's side of a client call: its manager owns the store that answers queries.
 */
public final class ServiceStub {
    public final StoreManager manager;

    public ServiceStub(StoreManager manager) {
        this.manager = manager;
    }

    /** Starts the store on first use. */
    public static final class StoreManager {
        private final Store store;
        private boolean started;

        public StoreManager(Store store) {
            this.store = store;
        }

        /**
         * Must be called before getStore; calling it again changes nothing.
         */
        public synchronized void ensureStarted() {
            started = true;
        }

        public Store getStore() {
            // Throws IllegalStateException until ensureStarted has been called.
            if (!started) {
                throw new IllegalStateException("Store used before start");
            }
            return store;
        }
    }

    /** Answers a query for an app id, package name and key. */
    public interface Store {
        Object query(String appId, String packageName, String key);
    }
}
