package parsed;

import org.json.JSONObject;

/**
 * An ad response after parsing.
 */
public final class ParsedResponse {
    /**
     * The field is final, but the JSONObject it holds can still change.
     */
    public final JSONObject body;

    public ParsedResponse(JSONObject body) {
        this.body = body;
    }
}
