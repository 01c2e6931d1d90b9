package playbilling;

import android.util.Log;

/**
 * Billing library log.
 */
public final class BillingLogger {
    /** The lowest log priority written. */
    public static int level = Log.VERBOSE;

    private BillingLogger() {
    }

    public static void warn(String tag, String message) {
        // Warnings are written only while level is at or below Log.WARN.
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
