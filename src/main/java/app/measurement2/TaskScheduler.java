package app.measurement2;

/**
 * The scheduler's thread check for campaign handling, which must run on the measurement worker.
 */
public final class TaskScheduler {
    private final Scheduler scheduler;

    public TaskScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void checkThread() {
        // Throws IllegalStateException when not on the measurement worker thread.
        scheduler.checkOnWorkerThread();
    }
}
