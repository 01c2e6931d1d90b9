package ads.iconclick;

import android.content.Context;

import com.google.ads.interactivemedia.pal.PlatformSignalCollector;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import tasks.Task;
import tasks.TaskSource;

public final class PalSignalCollector implements PlatformSignalCollector {
    public final Task<Map<String, String>> collectSignals(Context context, ExecutorService executorService) {
        TaskSource<Map<String, String>> source = new TaskSource<>();
        // These calls throw NullPointerException for a null argument before any work is queued.
        context.getClass();
        executorService.getClass();
        executorService.execute(new FetchSignalsTask(source, context));
        // Returned at once; it completes when FetchSignalsTask runs on the executor.
        return source.task;
    }
}
