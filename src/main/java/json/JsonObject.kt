package json

import kotlinx.serialization.Serializable

/**
 * A JSON object: a read-only map from names to values.
 */
@Serializable(with = JsonObjectSerializer::class)
class JsonObject(val content: Map<String, JsonValue>) : JsonValue(), Map<String, JsonValue> by content {
    override fun toString(): String =
        content.entries.joinToString(",", "{", "}") { (name, value) -> "${kotlinx.serialization.json.JsonPrimitive(name)}:$value" }
}
