/*
 * Converts a JsonObject to and from a map of string keys to JsonValue entries by handing the work
 * to a MapSerializer built from String.serializer() and JsonValueSerializer. Both directions first
 * run the verification check on the encoder or decoder, and only then delegate. The descriptor
 * reports the MAP kind under a fixed serial name and forwards most of its queries to the map
 * serializer's own descriptor.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import verification.verifyDecoder
import verification.verifyEncoder

object JsonObjectSerializer : KSerializer<JsonObject> {

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.verifyDecoder()
        // The decoded map becomes the contents of a new JsonObject.
        return JsonObject(MapSerializer(String.serializer(), JsonValueSerializer).deserialize(decoder))
    }

    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.verifyEncoder()
        MapSerializer(String.serializer(), JsonValueSerializer).serialize(encoder, value)
    }

    /**
     * Reports itself as a MAP so that formats treat the object as key/value pairs, while taking
     * the element count, optionality, nullability and annotations from the map descriptor.
     */
    object JsonObjectDescriptor : SerialDescriptor {
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val kind: SerialKind get() = StructureKind.MAP
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
        override val elementsCount: Int get() = delegate.elementsCount
        /**
         * Element names are just the index as text, so index 0 is "0" and index 1 is "1", while
         * the reverse lookup in getElementIndex still goes to the delegate.
         */
        override fun getElementName(index: Int): String = index.toString()
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override val isNullable: Boolean get() = delegate.isNullable
        override val isInline: Boolean get() = delegate.isInline
        override val annotations: List<Annotation> get() = delegate.annotations
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

        /**
         * Only getters and functions read this field, so it is already set by the time any of them
         * runs.
         */
        private val delegate = MapSerializer(String.serializer(), JsonValueSerializer).descriptor
    }

}
