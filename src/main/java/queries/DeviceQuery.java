package queries;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the analytics SDK's query category; KEYS are the query keys it takes. */
public class DeviceQuery extends BaseQueryData {
    /**
     * Two keys, with no iteration order promised by the HashSet.
     */
    public static final Set<String> KEYS = new HashSet<>(Arrays.asList("device_model", "device_os"));
}
