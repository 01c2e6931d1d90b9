package app.measurement2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Measurement flag definitions: each flag has a name and a default value, and every defined flag is listed in
 * allFlags.
 */
public final class MeasurementFlags {
    /**
     * Declared before every flag field, because each Flag adds itself to this list in its
     * constructor.
     */
    public static final List<Flag> allFlags = Collections.synchronizedList(new ArrayList<>());

    /** How long a fetched advertising id is cached, in milliseconds. */
    public static final Flag adIdCacheTime = new Flag("measurement.ad_id_cache_time", 10000L);

    private MeasurementFlags() {
    }

    public static final class Flag {
        public final String name;
        public final Object defaultValue;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
            // Creating a Flag registers it; two flags with the same name are both listed.
            allFlags.add(this);
        }
    }
}
