/*
 * Gives network code the core's scheduler and its worker check. checkOnWorkerThread throws
 * IllegalStateException when called from any thread other than the measurement worker.
 */
package app.measurement2;

/**
 * Sends measurement network requests on the measurement worker.
 */
public final class NetworkClient {
    public final MeasurementCore core;
    private boolean ready;

    public NetworkClient(MeasurementCore core) {
        this.core = core;
    }

    public void ensureReady() {
        ready = true;
    }

    public void checkOnWorkerThread() {
        core.scheduler.checkOnWorkerThread();
    }

    public Scheduler getScheduler() {
        return core.scheduler;
    }
}
