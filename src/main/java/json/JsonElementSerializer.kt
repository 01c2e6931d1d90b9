/*
 * Serializes this package's JsonElement by parsing its rendered text into a kotlinx tree, and
 * reads any JSON primitive back as a JsonLiteral. Both directions go through verifyEncoder or
 * verifyDecoder first.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import verification.verifyDecoder
import verification.verifyEncoder

/**
 * Writes and reads a single JSON value through the Json format.
 */
object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor: SerialDescriptor = JsonPrimitive.serializer().descriptor

    override fun serialize(encoder: Encoder, value: JsonElement) {
        // render() must give valid JSON text, or parseToJsonElement throws.
        encoder.verifyEncoder().encodeJsonElement(kotlinx.serialization.json.Json.parseToJsonElement(value.render()))
    }

    /**
     * An object or array here makes jsonPrimitive throw.
     */
    override fun deserialize(decoder: Decoder): JsonElement =
        JsonLiteral(decoder.verifyDecoder().decodeJsonElement().jsonPrimitive)
}
