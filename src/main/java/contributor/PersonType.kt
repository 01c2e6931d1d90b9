package contributor

import androidx.annotation.Keep

/**
 * A kind of contributor, such as actor or director.
 */
@Keep
data class PersonType(val id: String, val name: String?)
