package concat

/**
 * Joins the non-empty parts with the separator.
 */
object TextJoiner {
    /**
     * Empty parts are dropped, so "a", ", ", "" gives "a" with no separator.
     */
    fun join(first: String, separator: String, second: String): String =
        listOf(first, second).filter { it.isNotEmpty() }.joinToString(separator)
}
