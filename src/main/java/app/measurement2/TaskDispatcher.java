package app.measurement2;

import installations.InstallationsManager;

/**
 * Runs follow-up work for a target; kind 1 is the installation's registration step.
 */
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean forceRefresh;

    public TaskDispatcher(int kind, Object target, boolean forceRefresh) {
        this.kind = kind;
        this.target = target;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // Any other kind does nothing; for kind 1 the target must be an InstallationsManager, or
        // the cast throws.
        if (kind == 1) {
            ((InstallationsManager) target).doNetworkCallIfNecessary(forceRefresh);
        }
    }
}
