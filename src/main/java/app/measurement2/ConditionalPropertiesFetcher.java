/*
 * Fetches conditional user properties from the measurement service on whatever thread runs it and
 * hands the list back through a shared AtomicReference. The caller holds that reference as a
 * monitor: run locks it and stores a list, either the service's answer or an empty list when there
 * is no service or the remote call fails. It then notifies in the finally block, so a thread
 * waiting on the reference wakes once per run.
 */
package app.measurement2;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final MeasurementEventHelper measurement;
    /**
     * Lock and hand-off slot shared with the waiting caller; it is written and notified only while
     * its own monitor is held.
     */
    public final AtomicReference result;

    public final String origin;
    public final String name;
    public final String appId;
    public final AppRequestContext options;

    public ConditionalPropertiesFetcher(MeasurementEventHelper measurement, AtomicReference result, String name, String appId, AppRequestContext options) {
        this.measurement = measurement;
        this.result = result;
        this.origin = null;
        this.name = name;
        this.appId = appId;
        this.options = options;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                IMeasurementService iMeasurementService = measurement.service;
                if (iMeasurementService == null) {
                    measurement.getLogger().error.messageWithArgs("(legacy) Failed to get conditional properties; not connected to service", DiagnosticLogger.formatId(this.origin), this.name, this.appId);
                    this.result.set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(this.origin)) {
                        this.result.set(iMeasurementService.getConditionalUserProperties(this.name, this.appId, this.options));
                    } else {
                        this.result.set(iMeasurementService.getConditionalUserPropertiesByOrigin(this.origin, this.name, this.appId));
                    }
                    // Reported only after a successful remote call; the disconnected path and the
                    // RemoteException path skip it.
                    this.measurement.onServiceCallFinished();
                }
            } catch (RemoteException e) {
                this.measurement.getLogger().error.messageWithArgs("(legacy) Failed to get conditional properties; remote exception", DiagnosticLogger.formatId(this.origin), this.name, e);
                this.result.set(Collections.emptyList());
            } finally {
                this.result.notify();
            }
        }
    }
}
