package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonPrimitive
import verification.verifyDecoder

/**
 * Writes an object with [JsonObjectSerializer] and a single value with [JsonElementSerializer];
 * reads either back. JSON arrays have no type here and are rejected.
 */
object JsonValueSerializer : KSerializer<JsonValue> {
    /**
     * Described as kotlinx's JsonElement, since either an object or a single value may be written.
     */
    override val descriptor: SerialDescriptor = kotlinx.serialization.json.JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: JsonValue) {
        // Anything that is not an object is cast to JsonElement; any other JsonValue subtype fails
        // here with ClassCastException.
        if (value is JsonObject) encoder.encodeSerializableValue(JsonObjectSerializer, value)
        else encoder.encodeSerializableValue(JsonElementSerializer, value as JsonElement)
    }

    override fun deserialize(decoder: Decoder): JsonValue = wrap(decoder.verifyDecoder().decodeJsonElement())

    private fun wrap(element: kotlinx.serialization.json.JsonElement): JsonValue =
        if (element is kotlinx.serialization.json.JsonObject) JsonObject(element.mapValues { wrap(it.value) })
        else JsonLiteral(element.jsonPrimitive)
}
