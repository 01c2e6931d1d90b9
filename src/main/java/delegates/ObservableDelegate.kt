package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a property's value; onChange, when set, is called with each new value before it is
 * stored, so it can still read the old one.
 */
class ObservableDelegate<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    var onChange: ((T) -> Unit)? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The listener runs before the store, so it can still read the old value through the
        // property. If it throws, the new value is not stored.
        onChange?.invoke(value)
        this.value = value
    }
}
