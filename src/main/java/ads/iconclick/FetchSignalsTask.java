/*
 * Runs on an executor to complete a pending task with the signal map collected from the stored
 * context. A collection failure thrown as IllegalStateException completes the task exceptionally
 * instead of escaping the worker thread.
 */
package ads.iconclick;

import android.content.Context;

import java.util.Map;

import signals.PlatformSignals;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FetchSignalsTask implements Runnable {
    public final Context context;
    public final TaskCompletionSource<Map<String, String>> future;

    public FetchSignalsTask(TaskCompletionSource<Map<String, String>> future, Context context) {
        this.future = future;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskCompletionSource<Map<String, String>> source = this.future;
        Context context = this.context;
        try {
            source.setResult(PlatformSignals.collect(context));
        } catch (IllegalStateException e) {
            source.setException(e);
        }
    }
}
