/*
 * Serves as a Glide ResourceEncoder that writes a GifDrawable's original encoded bytes to a file
 * and reports success as a boolean instead of throwing. The class also offers argument-check
 * helpers, and as a ValueSupplier it returns a value read through w9_2.b.
 */
package gif;

import android.util.Log;

import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.w9_2;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import app.measurement2.MeasurementConstants;
import app.measurement2.ValueSupplier;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class GifDrawableEncoder implements ValueSupplier, ResourceEncoder {

    public static final GifDrawableEncoder INSTANCE = new GifDrawableEncoder();
    public static GifDrawableEncoder sharedInstance;

    /**
     * Throws IllegalArgumentException with errorMessage only when value is false, and a true value
     * is a no-op.
     */
    public static void checkArgument(String errorMessage, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }


    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE means the cached file holds the GIF's source bytes, not re-encoded frames.
        return EncodeStrategy.SOURCE;
    }


    @Override
    public boolean encode(Object data, File file, Options options) {
        // Assumes data wraps a GifDrawable; any other type throws ClassCastException.
        final GifDrawable drawable = (GifDrawable) ((Resource) data).get();
        boolean result = false;
        try {
            // The read-only duplicate has its own position, so writing it out leaves the
            // drawable's buffer position and limit untouched.
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            result = true;
        } catch (IOException e) {
            // A failed write still returns false, and the warning is only logged when the
            // GifEncoder tag allows warnings.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                SentryLogcatAdapter.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }
        return result;
    }

    @Override
    public Object get() {
        List values = MeasurementConstants.VALUES;
        return ((v9_2) w9_2.b.zza()).zzb();
    }
}
