package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object (org.json) whose put takes the value first, then the key, and whose names come
 * back as a JsonList (null when the object is empty).
 */
public class JsonMap extends JSONObject {

    /**
     * Value comes before key, the reverse of JSONObject.put. A rejected value such as NaN surfaces
     * as IllegalArgumentException.
     */
    public JsonMap put(Object value, String key) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public JsonList names() {
        JSONArray names = super.names();
        // An empty object gives null, not an empty list.
        return names == null ? null : new JsonList(names);
    }

    @Override
    public Object get(String key) {
        // Unlike JSONObject.get, a missing key gives null instead of throwing.
        return opt(key);
    }

    @Override
    public String toString(int indentSpaces) {
        try {
            return super.toString(indentSpaces);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
