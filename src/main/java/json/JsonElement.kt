/*
 * Abstract JSON value, serialized through JsonElementSerializer, whose text form comes from
 * render() and which reports whether it stands for null.
 */
package json

import kotlinx.serialization.Serializable

@Serializable(with = JsonElementSerializer::class)
abstract class JsonElement : JsonValue() {
    abstract fun isNullValue(): Boolean

    override fun toString(): String {
        return this.render()
    }

    abstract fun render(): String
}
