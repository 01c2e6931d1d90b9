package app.measurement2;

import java.util.List;

/**
 * Holder of the list of measurement flag definitions; the four names are the same list. Reading any of them makes
 * sure the flag definitions are loaded.
 */
public final class MeasurementConstants {
    public static final List<MeasurementFlags.Flag> VALUES = MeasurementFlags.allFlags;
    public static final List<MeasurementFlags.Flag> values = VALUES;
    public static final List<MeasurementFlags.Flag> list = VALUES;
    public static final List<MeasurementFlags.Flag> ENTRIES = VALUES;

    private MeasurementConstants() {
    }
}
