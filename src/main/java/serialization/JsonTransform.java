/*
 * Turns the JSON value at the reader's position into a Java value. It recurses through nested
 * objects and arrays, so one readValue call consumes exactly one complete value, however deep.
 */
package serialization;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON values from an android.util.JsonReader into plain Java values: objects as
 * LinkedHashMap, arrays as ArrayList, numbers as Double, and strings, booleans and null as is.
 */
public final class JsonTransform {

    public interface ObjectParser {
        Object readFrom(JsonReader reader) throws IOException;
    }

    public static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // Each name is read before its value. A repeated key keeps its last value, but
                    // in the position where it first appeared, since LinkedHashMap keeps first
                    // insertion order.
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case NUMBER:
                // Every number becomes a Double, so 3 comes back as 3.0, and integers above 2^53
                // can lose precision.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // This branch is meant for STRING. At any other token, such as a name or the end
                // of the document, nextString throws an IllegalStateException.
                return reader.nextString();
        }
    }
}
