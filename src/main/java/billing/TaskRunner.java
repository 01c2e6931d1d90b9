/*
 * Runs one deferred job chosen by kind, casting the stored target to the type that kind expects.
 * Kind 0 reports an error result with an empty list, kind 1 executes a ScheduledTask, and kind 2
 * turns a stored campaign referrer into an analytics event. Every other kind completes a pending
 * installation entry and queues follow-up work. A target that does not match its kind fails with
 * ClassCastException only when run.
 */
package billing;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.measurement2.AdvertisingIdCache;
import app.measurement2.AnalyticsService;
import app.measurement2.CampaignTracker;
import app.measurement2.DiagnosticLogger;
import app.measurement2.MeasurementManager;
import app.measurement2.TaskDispatcher;
import app.measurement2.TaskScheduler;
import core.AppInstance;
import installations.InstallationsManager;
import locks.ProcessLock;
import persistence.EntryStore;
import persistence.InstallationEntry;
import tasks.ScheduledTask;

import java.util.ArrayList;

public final class TaskRunner implements java.lang.Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResponseListener listener = (ResponseListener) this.target;
                listener.onResponse(BillingResults.ERROR_RESULT, new ArrayList());
                return;
            case 1:
                ScheduledTask task = (ScheduledTask) this.target;
                task.execute();
                return;
            case 2:
                AnalyticsService analyticsService = (AnalyticsService) this.target;
                CampaignTracker tracker = analyticsService.campaignTracker;
                MeasurementManager measurementManager = tracker.manager;
                TaskScheduler scheduler = measurementManager.scheduler;
                MeasurementManager.checkComponent(scheduler);
                scheduler.checkThread();

                // Unless the tracker is enabled nothing happens, not even the reset of
                // referrerTime.
                if (tracker.isEnabled()) {
                    boolean expired = tracker.isCacheExpired();
                    AnalyticsService service = measurementManager.analytics;
                    AdvertisingIdCache advertisingIdCache = measurementManager.cache;
                    // An expired cache drops the referrer, then logs a "_cmpx" event with
                    // placeholder source and medium and a "_cc" of 1.
                    if (expired) {
                        MeasurementManager.checkStore(advertisingIdCache);
                        advertisingIdCache.referrerUrl.set(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        MeasurementManager.checkService(service);
                        service.logEvent("auto", "_cmpx", bundle);
                    } else {
                        MeasurementManager.checkStore(advertisingIdCache);
                        String referrer = advertisingIdCache.referrerUrl.get();
                        if (!TextUtils.isEmpty(referrer)) {
                            // rounds the stored time down to whole hours, minus one hour
                            long result = (advertisingIdCache.referrerTime.get() / 3600000L - 1L) * 3600000L;
                            Uri uri = Uri.parse(referrer);
                            Bundle bundle = new Bundle();
                            Pair<String, Bundle> pair = new Pair<>(uri.getPath(), bundle);
                            // Each query parameter becomes a string entry, and a repeated name
                            // keeps only its first value.
                            for (String key : uri.getQueryParameterNames()) {
                                bundle.putString(key, uri.getQueryParameter(key));
                            }
                            // For a stored time of 7,250,000 ms: 7,250,000 / 3,600,000 is 2, minus
                            // 1 is 1, times 3,600,000 gives 3,600,000. It is written after the
                            // query parameters, so it overrides any "_cc" parameter in the
                            // referrer.
                            pair.second.putLong("_cc", result);
                            MeasurementManager.checkService(service);

                            // The referrer's URI path is the first logEvent argument, where the
                            // expired branch passes "auto".
                            service.logEvent(pair.first, "_cmp", pair.second);
                        } else {
                            DiagnosticLogger logger = measurementManager.logger;
                            MeasurementManager.checkComponent(logger);
                            logger.warning.log("Cache still valid but referrer not found");
                        }
                        // The referrer is cleared whether or not it was logged, so a later run
                        // does not read it again.
                        advertisingIdCache.referrerUrl.set(null);
                    }
                    MeasurementManager.checkStore(advertisingIdCache);
                    // Both enabled branches end by zeroing the stored referrer time.
                    advertisingIdCache.referrerTime.set(0L);
                }
                return;
            default:
                InstallationsManager flow = (InstallationsManager) this.target;
                InstallationEntry installation;
                // The static lock serializes reading, updating and writing the stored entry, and
                // the ProcessLock covers the same span; acquire may return null, hence the check
                // before release.
                synchronized (InstallationsManager.LOCK) {
                  AppInstance app = flow.app;
                  app.ensureActive();
                  ProcessLock wakeLock = ProcessLock.acquire(app.context);
                  try {
                    installation = flow.store.read();
                    // Only entries with status 1 or 2 get a new id, and any other entry passes
                    // unchanged to the cache update.
                    boolean installPending = (installation.status == 2 || installation.status == 1);

                    if (installPending) {
                        String FID = flow.generateId(installation);
                        EntryStore store = flow.store;
                        InstallationEntry.Builder builder = new InstallationEntry.Builder(installation);
                        builder.id = FID;
                        // The rebuilt entry gets status 3 and is written to the store before
                        // either lock is released.
                        builder.setStatus(3);
                        installation = builder.build();
                        store.write(installation);
                    }
                  } finally {
                    if (wakeLock != null) {
                      wakeLock.release();
                    }
                  }
                }

                // Runs outside the lock and caches the entry as written or as read, then queues a
                // TaskDispatcher for the manager on its executor.
                flow.updateCache(installation);
                flow.executor.execute(new TaskDispatcher(1, flow, false));
                return;
        }
    }
}
