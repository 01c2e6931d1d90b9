package signals;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the platform signals sent with ad requests: the app's package and the device's OS version and model.
 */
public final class PlatformSignals {
    private PlatformSignals() {
    }

    public static Map<String, String> collect(Context context) {
        Map<String, String> signals = new HashMap<>();
        // The package name of the running app identifies it in the request.
        signals.put("app", context.getPackageName());
        // The OS release string, such as "13", not the API level.
        signals.put("os", Build.VERSION.RELEASE);
        signals.put("model", Build.MODEL);
        return signals;
    }
}
