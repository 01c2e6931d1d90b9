/*
 * Builds one set of measurement parts for a context and hands itself to the parts that need it.
 * NetworkClient, PersistedConfig, MeasurementUtils and AppMetadata each keep this core and reach
 * the scheduler, logger or context through it. The static checks throw IllegalStateException when
 * a part is null.
 */
package app.measurement2;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * The measurement components, built together for one context.
 */
public final class MeasurementCore {
    public final Context context;
    public final Scheduler scheduler = new Scheduler();
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementConfig config = new MeasurementConfig();
    public final DiagnosticLogger logger = new DiagnosticLogger();
    public final NetworkClient network;
    public final PersistedConfig prefs;
    public final MeasurementUtils utils;
    private final AppMetadata appMetadata;
    /** Where deferred deep link results are logged; may be unset. */
    public AnalyticsService analytics;

    /**
     * context is set before the other parts are built because PersistedConfig opens its
     * preferences from core.context in its constructor. The field initializers have already run,
     * so the scheduler and logger exist by then.
     */
    public MeasurementCore(Context context) {
        this.context = context;
        this.network = new NetworkClient(this);
        this.prefs = new PersistedConfig(this);
        this.utils = new MeasurementUtils(this);
        this.appMetadata = new AppMetadata(this);
    }

    public AppMetadata getAppMetadata() {
        return appMetadata;
    }

    /** Throws when a component is missing. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkPresent(Object component) {
        checkInitialized(component);
    }
}
