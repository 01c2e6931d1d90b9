package app.measurement2;

import android.content.Context;
import android.content.res.Resources;

import com.sky.news.androidtv.R;

/**
 * App id lookup helpers.
 */
public final class AppIdLookup {
    /**
     * Retrieves the Google App Id. Returns null if it's unavailable.
     */
    public static String getGoogleAppId(Context context) {
        try {
            // Any resource that is not found, or an identifier of 0, yields null.
            com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
            Resources resources = context.getResources();
            // Looks up google_app_id in the package that owns this app's resources.
            int identifier = resources.getIdentifier("google_app_id", "string", resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue));
            if (identifier == 0) {
                return null;
            }
            return resources.getString(identifier);
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }

    /**
     * Returns the value paired with the first key equal to the given one (null matches null), or null.
     */
    public static String findMappedValue(String key, String[] keys, String[] values) {
        // Walks only as far as the shorter array, so extra keys or values are ignored.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            boolean matches = true;
            // Two nulls match; a null on only one side does not.
            if (!(key == null && candidate == null) && (key == null || !key.equals(candidate))) {
                matches = false;
            }
            if (matches) {
                // Returns the first match, so later duplicate keys are never reached.
                return values[i];
            }
        }
        return null;
    }
}
