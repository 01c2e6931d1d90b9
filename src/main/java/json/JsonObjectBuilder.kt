/*
 * Gathers entries in a mutable map, where put replaces and returns any earlier value for the key,
 * then wraps that map in a JsonObject on build.
 */
package json

class JsonObjectBuilder {

    val map = mutableMapOf<String, JsonValue>()

    fun build(): JsonObject {
        return JsonObject(map)
    }

    fun put(key: String, element: JsonValue): JsonValue? {
        return map.put(key, element)
    }
}
