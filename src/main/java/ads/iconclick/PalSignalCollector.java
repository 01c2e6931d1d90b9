/*
 * Starts platform signal collection on the given executor and returns a task that FetchSignalsTask
 * later completes with the map or a failure.
 */
package ads.iconclick;

import android.content.Context;

import com.google.ads.interactivemedia.pal.PlatformSignalCollector;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PalSignalCollector implements PlatformSignalCollector {
    public final Task<Map<String, String>> collectSignals(Context context, ExecutorService executorService) {
        TaskCompletionSource<Map<String, String>> source = new TaskCompletionSource<>();
        // Calling getClass on each argument throws NullPointerException on null before anything is
        // submitted.
        context.getClass();
        executorService.getClass();
        executorService.execute(new FetchSignalsTask(source, context));
        return source.getTask();
    }
}
