/*
 * Turns a JSON response into a ParsedResponse under a configuration, failing with JSONException.
 */
package ads.response;

import config.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

import parsed.ParsedResponse;

public interface ResponseParser {
    ParsedResponse parseResponse(Configuration config, JSONObject response) throws JSONException;
}
