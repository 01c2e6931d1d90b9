/*
 * Runs on the measurement worker thread to request a deferred deep link for this app from a remote
 * endpoint keyed by the advertising id. It returns early when a link was already retrieved, when
 * five attempts have been used, when ad id collection is off or limited, or when no network is
 * connected. Otherwise it builds the request URL and posts a NetworkRequestTask to the network
 * scheduler, whose response goes to a DeepLinkResponseHandler. State across runs lives in
 * persisted prefs: an attempt counter, a retrieved flag, and a cached advertising id with an
 * expiry time.
 */
package app.measurement2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.MalformedURLException;
import java.net.URL;

public final class DeferredDeepLinkFetcher implements Runnable {
    public final AnalyticsService service;

    public DeferredDeepLinkFetcher(AnalyticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.checkOnWorkerThread();
        if (service.getPrefs().deepLinkRetrieved.get()) {
            service.getLogger().verbose.message("Deferred Deep Link already retrieved. Not fetching again.");
            return;
        }
        long retryCount = service.getPrefs().deepLinkRetryCount.get();
        // The counter is bumped before any of the checks below, so a run that later skips for lack
        // of an ad id or a network still uses up an attempt.
        service.getPrefs().deepLinkRetryCount.set(retryCount + 1);
        // retryCount is the value before the increment. Stored values 0 to 4 allow a request, so
        // at most five requests go out. On the sixth run (stored 5, now 6) the flag is set, so
        // every later run stops at the first check.
        if (retryCount >= 5) {
            service.getLogger().warning.message("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
            service.getPrefs().deepLinkRetrieved.set(true);
            return;
        }
        MeasurementCore core = service.core;
        Scheduler scheduler = core.scheduler;
        MeasurementCore.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        NetworkClient network = core.network;

        MeasurementCore.checkInitialized(network);
        MeasurementCore.checkInitialized(network);
        AppMetadata metadata = core.getAppMetadata();

        metadata.ensureInitialized();
        String packageName = metadata.packageName;
        PersistedConfig prefs = core.prefs;
        MeasurementCore.checkPresent(prefs);
        prefs.checkOnWorkerThread();
        MeasurementCore prefsCore = prefs.core;

        prefsCore.clock.getClass();
        Pair adIdPair = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The cached ad id is reused until adIdExpiry. A fresh lookup first moves the expiry to
        // now plus the configured cache time, so a failed lookup is also kept for that long.
        if (prefs.cachedAdId == null || elapsedRealtime >= prefs.adIdExpiry) {

            MeasurementConfig config = prefsCore.config;
            config.getClass();
            prefs.adIdExpiry = config.getLong(packageName, MeasurementFlags.adIdCacheTime) + elapsedRealtime;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(prefs.core.context);
                prefs.cachedAdId = info.getId();
                prefs.limitAdTracking = info.isLimitAdTrackingEnabled();
                // A null id, like any lookup exception below, becomes an empty string, which the
                // check further down treats as unavailable. On an exception limitAdTracking keeps
                // its previous value.
                if (prefs.cachedAdId == null) {
                    prefs.cachedAdId = "";
                }
            } catch (Exception e) {
                prefs.getLogger().verbose.messageWithArg(e, "Unable to get advertising id");
                prefs.cachedAdId = "";
            }
            adIdPair = new Pair(prefs.cachedAdId, prefs.limitAdTracking);
        } else {
            adIdPair = new Pair(prefs.cachedAdId, prefs.limitAdTracking);
        }

        Boolean adIdEnabled = core.config.getBooleanFlag("google_analytics_adid_collection_enabled");

        // An absent flag counts as enabled; only an explicit false turns collection off.
        adIdEnabled = Boolean.valueOf(adIdEnabled == null || adIdEnabled.booleanValue());
        DiagnosticLogger logger = core.logger;

        if (!adIdEnabled.booleanValue() || ((Boolean) adIdPair.second).booleanValue() || TextUtils.isEmpty((CharSequence) adIdPair.first)) {
            MeasurementCore.checkInitialized(logger);
            logger.verbose.message("ADID unavailable to retrieve Deferred Deep Link. Skipping");
            return;
        }
        MeasurementCore.checkInitialized(network);
        network.ensureReady();
        Context context = network.core.context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;

        // A SecurityException leaves networkInfo null, so a missing permission is handled the same
        // way as having no network.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException unused) {
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            MeasurementCore.checkInitialized(logger);
            logger.warning.message("Network is not available for Deferred Deep Link request. Skipping");
            return;
        }
        MeasurementUtils utils = core.utils;

        MeasurementCore.checkPresent(utils);
        core.getAppMetadata();

        String adId = (String) adIdPair.first;
        // The current counter minus one is the attempt index this run claimed: 0 on the first
        // request, 4 on the fifth.
        long retry = prefs.deepLinkRetryCount.get() - 1;

        URL url = null;

        try {
            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(adId);
            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(packageName);
            // The request host comes from the "measurement.deeplink.base_url" setting, which points at this machine by default.
            String deepLinkUrl = String.format(utils.core.config.getProperty("measurement.deeplink.base_url", "http://127.0.0.1") + "/pagead/conversion/app/deeplink?id_type=adid&sdk_version=%s&rdid=%s&bundleid=%s&retry=%s", String.format("v%s.%s", 33025L, utils.getClientVersion())

                    , adId, packageName, Long.valueOf(retry));
            // The test marker is added only when the debug.deferred.deeplink property names
            // exactly this package.
            if (packageName.equals(utils.core.config.getProperty("debug.deferred.deeplink", ""))) {
                deepLinkUrl = deepLinkUrl.concat("&ddl_test=1");
            }
            url = new URL(deepLinkUrl);
        } catch (MalformedURLException | IllegalArgumentException e) {
            // checkNotEmpty throws IllegalArgumentException on an empty ad id or package name, and
            // that case lands here along with a malformed URL.
            utils.getLogger().error.messageWithArg(e.getMessage(), "Failed to create BOW URL for Deferred Deep Link. exception");
        }

        MeasurementCore.checkInitialized(network);
        DeepLinkResponseHandler handler = new DeepLinkResponseHandler(core);
        network.checkOnWorkerThread();
        network.ensureReady();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(url);
        // The request runs later on the network scheduler. Its result goes to the handler built
        // above and is not processed in this method.
        network.getScheduler().post(new NetworkRequestTask(network, packageName, url, handler));
    }
}
