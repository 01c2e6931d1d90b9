/*
 * Processes the deferred deep link network reply. It rejects failed replies and marks the link as
 * retrieved. It then parses the JSON body and logs a _cmp event when the body carries a non-empty
 * deeplink.
 */
package app.measurement2;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the deferred deep link response: a successful answer marks the link retrieved, and a link found in it
 * is logged as a campaign event with its click id.
 */
public final class DeepLinkResponseHandler {
    private final MeasurementCore core;

    public DeepLinkResponseHandler(MeasurementCore core) {
        this.core = core;
    }

    public void onResponse(String packageName, int status, Throwable error, byte[] body) {
        // Only 200, 204 and 304 with no exception count as success. A 404, or a 200 with an error,
        // is logged and leaves the retrieved flag unset.
        if ((status != 200 && status != 204 && status != 304) || error != null) {
            core.logger.warning.messageWithArgs("Network Request for Deferred Deep Link failed. response, exception", status, error, null);
            return;
        }
        // The flag is set before the body is read, so an empty or unparsable reply still counts as
        // retrieved.
        core.prefs.deepLinkRetrieved.set(true);
        if (body == null || body.length == 0) {
            core.logger.verbose.message("Deferred Deep Link response empty.");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(body));
            String deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
                core.logger.verbose.message("Deferred Deep Link is empty.");
                return;
            }
            Bundle params = new Bundle();
            // optString returns the default for a missing key, so a reply without a gclid still
            // logs the event.
            params.putString("gclid", json.optString("gclid", ""));
            params.putString("_cis", "ddp");
            if (core.analytics != null) {
                core.analytics.logEvent("auto", "_cmp", params);
            }
        } catch (JSONException e) {
            core.logger.error.messageWithArg(e, "Failed to parse the Deferred Deep Link response. exception");
        }
    }
}
