/*
 * Opens the measurement preferences file from the core's context and binds two persisted values in
 * it: whether the deferred deep link was retrieved, and how many retrieval attempts were made. The
 * advertising id fields are kept only in memory. The thread check delegates to the core's
 * scheduler.
 */
package app.measurement2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Measurement state kept across runs (deferred deep link progress) and the cached advertising id.
 */
public final class PersistedConfig {
    public final MeasurementCore core;
    public final PersistedBoolean deepLinkRetrieved;
    public final PersistedLong deepLinkRetryCount;
    public String cachedAdId;
    public long adIdExpiry;
    public boolean limitAdTracking;

    public PersistedConfig(MeasurementCore core) {
        this.core = core;
        SharedPreferences prefs = core.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        this.deepLinkRetrieved = new PersistedBoolean(prefs, "deferred_attribution_cache");
        this.deepLinkRetryCount = new PersistedLong(prefs, "deep_link_retrieval_attempts");
    }

    public void checkOnWorkerThread() {
        core.scheduler.checkOnWorkerThread();
    }

    public DiagnosticLogger getLogger() {
        return core.logger;
    }
}
