package queries;

import json.JsonList;
import json.JsonMap;

/**
 * Stand-in for the analytics SDK's query data (no served package has it): a JSON map of query
 * values. apply and merge copy entries in and then call update, which subclasses override to
 * act on the new values.
 */
public abstract class BaseQueryData {

    public final JsonMap query = new JsonMap();

    public void update() {
    }

    public void apply(JsonMap values) {
        JsonList keys = values.names();
        // A null key list means there are no entries, and the loop does not run.
        for (int i = 0; keys != null && i < keys.length(); i++) {
            query.put(values.get(keys.getString(i)), keys.getString(i));
        }
        // update runs once after all entries are copied, even when there were none.
        update();
    }

    public void merge(BaseQueryData other) {
        // The other entries go in through apply, so update runs here too.
        apply(other.query);
    }

    public String toDebugString() {
        return getClass().getSimpleName() + ": \n    query: \n" + query.toString(2);
    }
}
