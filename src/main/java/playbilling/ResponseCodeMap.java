package playbilling;

import java.util.HashMap;

/**
 * Response codes by number.
 */
public final class ResponseCodeMap extends HashMap<Integer, ResponseCode> {
}
