package format

/**
 * Puts a value in place of a placeholder such as "{0}".
 */
object TextFormatter {
    /**
     * Every occurrence is replaced, not only the first, and the placeholder is matched literally,
     * not as a regex.
     */
    fun replace(template: String, placeholder: String, value: String): String = template.replace(placeholder, value)
}
