package app.measurement2

/**
 * Supplies one measurement flag value.
 */
interface x0_2 {
    fun zza(): Any
}
