/*
 * Tests JsonObjectSerializer with kotlinx.serialization's Json. An object built with
 * JsonObjectBuilder encodes to compact JSON in insertion order and decodes back into JsonObject,
 * JsonLiteral and JsonElement values, while an array in the input is refused.
 */
package json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonObjectSerializerTest {
    @Test
    fun builtObjectSerializesAndReadsBack() {
        val inner = JsonObjectBuilder().apply { put("ok", JsonLiteral(JsonPrimitive(true))) }.build()
        val builder = JsonObjectBuilder()
        builder.put("name", JsonLiteral(JsonPrimitive("a\"b")))
        // put returns the previous value for the key, which is null for a new key.
        assertEquals(null, builder.put("n", JsonLiteral(JsonPrimitive(2))))
        builder.put("inner", inner)
        builder.put("none", JsonLiteral(JsonNull))
        val text = Json.encodeToString(JsonObjectSerializer, builder.build())
        // Keys keep insertion order, and the quote inside the string is escaped.
        assertEquals("""{"name":"a\"b","n":2,"inner":{"ok":true},"none":null}""", text)

        val back = Json.decodeFromString(JsonObjectSerializer, text)
        // A literal's toString gives its JSON text, with the quotes and escape included.
        assertEquals("\"a\\\"b\"", back["name"].toString())
        assertTrue((back["none"] as JsonElement).isNullValue())
        assertEquals(true, (back["inner"] as JsonObject).containsKey("ok"))
        // The descriptor borrows the library's own JsonObject serial name, and its element names
        // are plain indexes, so element 1 is named "1".
        assertEquals("kotlinx.serialization.json.JsonObject", JsonObjectSerializer.descriptor.serialName)
        assertEquals("1", JsonObjectSerializer.descriptor.getElementName(1))
    }

    @Test
    fun arraysHaveNoTypeHere() {
        // Decoding a list throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Json.decodeFromString(JsonObjectSerializer, """{"a":[1]}""") }
    }
}
