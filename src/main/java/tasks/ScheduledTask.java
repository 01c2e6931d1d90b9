package tasks;

/**
 * A unit of work that a runner executes later.
 */
public interface ScheduledTask {
    /**
     * Called by the runner; it takes no input and returns nothing.
     */
    void execute();
}
