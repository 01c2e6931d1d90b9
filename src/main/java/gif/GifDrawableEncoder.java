package gif;

import android.util.Log;

import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.w9_2;

import d2.c_2;
import d2.g_2;
import d2.j_2;

import f2.x_2;

import io.sentry.android.core.c1_2;

import app.measurement2.MeasurementConstants;
import app.measurement2.ValueSupplier;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Writes a GIF drawable's source bytes straight to a file, so encoding reports source data.
 */
public final class GifDrawableEncoder implements ValueSupplier, j_2 {

    public static final GifDrawableEncoder INSTANCE = new GifDrawableEncoder();
    public static GifDrawableEncoder sharedInstance;

    /**
     * Throws IllegalArgumentException with the given message when value is false.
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
    public c_2 b(g_2 options) {
        return c_2.SOURCE;
    }


    @Override
    public boolean c(Object data, File file, g_2 options) {
        // Assumes data wraps a drawable of type q2.c_2; any other type throws ClassCastException.
        final q2.c_2 drawable = (q2.c_2) ((x_2) data).get();
        boolean result = false;
        try {
            // A read-only view is passed so writing cannot change the drawable's own buffer.
            z2.a_2.c(drawable.a.a.a.getData().asReadOnlyBuffer(), file);
            result = true;
        } catch (IOException e) {
            // A failed write is logged only when warnings are loggable for the tag and yields
            // false instead of throwing.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                c1_2.e("GifEncoder", "Failed to encode GIF drawable data", e);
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
