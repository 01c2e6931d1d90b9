package verification

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * The JSON serializers work only with the Json format: these return the decoder or encoder as
 * the Json one, and throw IllegalStateException for any other format.
 */
fun Decoder.verifyDecoder(): JsonDecoder = this as? JsonDecoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got ${this::class}")

/**
 * This is the same check for encoding. as? gives null for any non-Json encoder, and the elvis
 * turns that into the exception.
 */
fun Encoder.verifyEncoder(): JsonEncoder = this as? JsonEncoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got ${this::class}")
