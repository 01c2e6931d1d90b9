/*
 * Static string helpers on a class that also implements DrmSessionReference with an empty release;
 * appendAll writes its four strings in argument order.
 */
package billing;

public final class DrmUtil implements com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference {
    public static void appendAll(StringBuilder builder, String behavior, String amount, String from, String to) {
        builder.append(behavior);
        builder.append(amount);
        builder.append(from);
        builder.append(to);
    }

    public static String modeName(int mode) {
        // Only 1 to 3 are named; any other value returns the text "null", not a null reference.
        return mode == 1 ? "INFLEXIBLE" : (
                mode == 2 ? "FLEXIBLE_UPPER_BOUND" : (
                        mode == 3 ? "FLEXIBLE_LOWER_BOUND" : "null"
                ));
    }

    public final void release() {

    }
}
