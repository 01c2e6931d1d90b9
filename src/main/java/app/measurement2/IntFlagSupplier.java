package app.measurement2;

import com.google.android.gms.internal.measurement.f8_2;
import com.google.android.gms.internal.measurement.g8_2;

import java.util.List;

public final class IntFlagSupplier implements ValueSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        // Touches the flag list so its class is loaded first.
        List flags = MeasurementFlags.allFlags;
        // Reads the flag list first so its class is loaded before the flag value is read, then
        // narrows the value to int.
        return (int) ((f8_2) g8_2.b.zza()).b();
    }
}
