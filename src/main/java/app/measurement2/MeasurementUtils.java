package app.measurement2;

/**
 * Measurement helpers that need the core: the client library version.
 */
public final class MeasurementUtils {
    public final MeasurementCore core;

    public MeasurementUtils(MeasurementCore core) {
        this.core = core;
    }

    /** The measurement client version, as sent with the deferred deep link request. */
    public long getClientVersion() {
        // A fixed number, the same on every call.
        return 79000L;
    }

    public DiagnosticLogger getLogger() {
        return core.logger;
    }
}
