/*
 * Declares an empty generic interface keyed by a non-null type K.
 */
package locks

interface KeyValueMap<K : Any, V> {
}
