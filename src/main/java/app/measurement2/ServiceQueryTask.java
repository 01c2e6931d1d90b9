/*
 * Queries the manager's store for whichever executor calls it, keyed by the request's app id, a
 * package name and a key, and returns the store's result unchanged. ensureStarted runs first on
 * every call, so the manager is started before its store is read.
 */
package app.measurement2;

import java.util.concurrent.Callable;

public final class ServiceQueryTask implements Callable {
    public final ServiceStub wrapper;
    public final AppRequestContext options;
    public final String packageName;
    public final String key;

    public ServiceQueryTask(ServiceStub wrapper, AppRequestContext options, String packageName, String key) {
        this.wrapper = wrapper;
        this.options = options;
        this.packageName = packageName;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        this.wrapper.manager.ensureStarted();
        return this.wrapper.manager.getStore().query(this.options.appId, this.packageName, this.key);
    }
}
