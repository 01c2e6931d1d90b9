package json

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * A single JSON value (string, number, boolean or null), kept as kotlinx-serialization's primitive.
 */
class JsonLiteral(val primitive: JsonPrimitive) : JsonElement() {
    /**
     * Only JSON null counts. The string "null" is a string primitive and does not.
     */
    override fun isNullValue(): Boolean = primitive is JsonNull

    /**
     * Strings render quoted and escaped, so the output is valid JSON text.
     */
    override fun render(): String = primitive.toString()
}
