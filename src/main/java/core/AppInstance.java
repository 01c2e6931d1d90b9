package core;

import android.content.Context;

/**
 * One app instance of the installations library; it must not be used after delete().
 */
public final class AppInstance {
    public final Context context;
    /**
     * Volatile, so a delete() on one thread is seen by ensureActive() on another.
     */
    private volatile boolean deleted;

    public AppInstance(Context context) {
        this.context = context;
    }

    /**
     * Call at the start of each use; it throws once delete() has run.
     */
    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("AppInstance was deleted");
        }
    }

    /**
     * One-way: nothing sets the flag back, so a deleted instance stays unusable.
     */
    public void delete() {
        deleted = true;
    }
}
