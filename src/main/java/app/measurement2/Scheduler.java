package app.measurement2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The measurement worker thread: work is posted to it, and worker-only calls check that they run on it.
 */
public final class Scheduler {
    private final ExecutorService executor;
    private volatile Thread worker;

    public Scheduler() {
        // One thread runs every posted task in order; the factory records it for the worker check.
        this.executor = Executors.newSingleThreadExecutor(r -> {
            worker = new Thread(r, "Measurement Worker");
            return worker;
        });
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void checkOnWorkerThread() {
        // Also throws before any task has been posted, while no worker thread exists yet.
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
