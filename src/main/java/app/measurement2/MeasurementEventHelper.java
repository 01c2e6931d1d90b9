package app.measurement2;

import android.os.SystemClock;

/**
 * Client side of the measurement service connection: the connected service (null when not connected) and the
 * time of the last finished service call.
 */
public final class MeasurementEventHelper {
    public IMeasurementService service;
    public long lastServiceCall;
    private final DiagnosticLogger logger;

    public MeasurementEventHelper(IMeasurementService service, DiagnosticLogger logger) {
        this.service = service;
        this.logger = logger;
    }

    public DiagnosticLogger getLogger() {
        return logger;
    }

    /** Records that a service call has finished, so the idle time counts from now. */
    public void onServiceCallFinished() {
        // Uses elapsedRealtime, so wall-clock changes do not shift the idle time.
        lastServiceCall = SystemClock.elapsedRealtime();
    }
}
