package app.measurement2;

import java.util.List;

/**
 * Holder of the list of measurement flag definitions. Reading it makes sure the flag definitions are loaded.
 */
public final class MeasurementConstants {
    /**
     * The same list object as MeasurementFlags.allFlags, not a copy.
     */
    public static final List<MeasurementFlags.Flag> VALUES = MeasurementFlags.allFlags;

    private MeasurementConstants() {
    }
}
