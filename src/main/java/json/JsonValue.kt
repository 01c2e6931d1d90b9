package json

import kotlinx.serialization.Serializable

/**
 * Base of the JSON tree: an object ([JsonObject]) or a single value ([JsonElement]).
 */
@Serializable(with = JsonValueSerializer::class)
abstract class JsonValue
