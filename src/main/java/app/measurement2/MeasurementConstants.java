package app.measurement2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shared list of measurement flag definitions; reading it makes sure this class is
 * initialised before a flag is read.
 */
public final class MeasurementConstants {
    public static final List VALUES = Collections.synchronizedList(new ArrayList());
    public static final List ENTRIES = VALUES;
}
