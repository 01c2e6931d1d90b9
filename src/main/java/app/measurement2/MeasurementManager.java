/*
 * Groups the scheduler, analytics service, advertising id cache and logger. The three static
 * checks all delegate to MeasurementCore.checkInitialized, so each throws IllegalStateException on
 * null and does nothing otherwise. Their names only show which kind of part is being checked.
 */
package app.measurement2;

/**
 * The measurement parts campaign handling uses, each checked present before use.
 */
public final class MeasurementManager {
    public final TaskScheduler scheduler;
    public final AnalyticsService analytics;
    public final AdvertisingIdCache cache;
    public final DiagnosticLogger logger;

    public MeasurementManager(TaskScheduler scheduler, AnalyticsService analytics, AdvertisingIdCache cache, DiagnosticLogger logger) {
        this.scheduler = scheduler;
        this.analytics = analytics;
        this.cache = cache;
        this.logger = logger;
    }

    public static void checkComponent(Object component) {
        MeasurementCore.checkInitialized(component);
    }

    public static void checkStore(Object store) {
        MeasurementCore.checkInitialized(store);
    }

    public static void checkService(Object service) {
        MeasurementCore.checkInitialized(service);
    }
}
