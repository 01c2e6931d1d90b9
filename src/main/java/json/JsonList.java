package json;

import org.json.JSONArray;

/**
 * A JSON array (org.json) whose getString returns the element as text.
 */
public class JsonList extends JSONArray {

    public JsonList() {
    }

    JsonList(JSONArray values) {
        for (int i = 0; i < values.length(); i++) {
            put(values.opt(i));
        }
    }

    @Override
    public String getString(int index) {
        // A missing index gives "null" and a number gives its text form; this never throws.
        return String.valueOf(opt(index));
    }
}
