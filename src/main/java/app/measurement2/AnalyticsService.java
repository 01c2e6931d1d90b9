package app.measurement2;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs measurement events and gives the worker-side parts their state.
 */
public final class AnalyticsService {
    public final MeasurementCore core;
    public final CampaignTracker campaignTracker;

    public AnalyticsService(MeasurementCore core, CampaignTracker campaignTracker) {
        this.core = core;
        this.campaignTracker = campaignTracker;
    }

    public void checkOnWorkerThread() {
        // The check is done by the core's scheduler.
        core.scheduler.checkOnWorkerThread();
    }

    public PersistedConfig getPrefs() {
        return core.prefs;
    }

    public DiagnosticLogger getLogger() {
        return core.logger;
    }

    /** Logs one event with its origin and parameters. */
    public void logEvent(String origin, String name, Bundle params) {
        // Only writes a verbose logcat line. The event is not stored or sent here.
        Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
