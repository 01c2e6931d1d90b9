package reflect.mutable

import jg.d_2

internal object KClassMapper : (Any?) -> Any? {
    /**
     * Throws ClassCastException when the argument is null or not a Class.
     */
    override fun invoke(type: Any?) = d_2.b(type as Class<*>)
}
