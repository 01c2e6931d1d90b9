package util

import contributor.PersonType

/**
 * The person types loaded at start, by id.
 */
object PersonTypeCache {
    var personTypesById: HashMap<String?, PersonType> = HashMap()

    /**
     * Returns null for an unknown id or before the map is filled. A null id is a valid HashMap
     * key.
     */
    fun getPersonType(id: String?): PersonType? = personTypesById[id]
}
