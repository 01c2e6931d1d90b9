/*
 * Maps a java.lang.Class to its KClass; any other argument fails the cast.
 */
package reflect.mutable

internal object KClassMapper : (Any?) -> Any? {
    override fun invoke(type: Any?) = (type as Class<*>).kotlin
}
