package app.measurement2;

import java.util.HashMap;
import java.util.Map;

/**
 * Measurement settings: per-package flag values (a flag's default unless set), boolean flags from the app's
 * settings and named properties. The property "measurement.deeplink.base_url" sets where the deferred deep link
 * request goes; it points at this machine unless set.
 */
public final class MeasurementConfig {
    public final Map<String, Object> values = new HashMap<>();

    public long getLong(String packageName, MeasurementFlags.Flag flag) {
        Object value = values.get(flag.name);
        // A set value wins over the flag default; either must be a Number, or the cast throws.
        return ((Number) (value != null ? value : flag.defaultValue)).longValue();
    }

    public Boolean getBooleanFlag(String name) {
        // Null when the flag has not been set.
        return (Boolean) values.get(name);
    }

    public String getProperty(String name, String defaultValue) {
        Object value = values.get(name);
        // A set value wins, then the Java system property, then the default.
        return value != null ? value.toString() : System.getProperty(name, defaultValue);
    }
}
