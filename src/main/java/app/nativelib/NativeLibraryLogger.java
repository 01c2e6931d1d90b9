package app.nativelib;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the steps of a native-library lookup.
 */
public class NativeLibraryLogger {

    public static void log(String format, Object... args) {
        // Locale.US keeps numbers formatted the same on every device.
        Log.v("NativeLibraryFinder", String.format(Locale.US, format, args));
    }
}
