package app.measurement2;

import android.util.Log;

/**
 * Measurement log with one channel per level.
 */
public final class DiagnosticLogger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** Wraps an app id or origin for a log line; null stays null. */
    public static Object formatId(String id) {
        return id;
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void message(String message) {
            // Every channel logs under the tag "FA"; only the priority differs.
            Log.println(priority, "FA", message);
        }

        public void log(String message) {
            message(message);
        }

        public void messageWithArg(Object arg, String message) {
            // The argument follows a colon, e.g. "failed: 404".
            message(message + ": " + arg);
        }

        public void messageWithArgs(String message, Object a, Object b, Object c) {
            // All three arguments are appended, and a null one prints as "null".
            message(message + ": " + a + ", " + b + ", " + c);
        }
    }
}
