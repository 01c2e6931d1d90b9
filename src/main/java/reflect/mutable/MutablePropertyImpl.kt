package reflect.mutable

import dg.n0_2
import kotlin.reflect.KMutableProperty1
import reflect.mutable.h0_2
import reflect.mutable.l0_2
import reflect.mutable.s_2

internal class MutablePropertyImpl<T, V> : h0_2<T, V>, KMutableProperty1<T, V> {
    constructor(container: s_2, name: String, signature: String, rawBoundReceiver: Any?)
            : super(container, name, signature, rawBoundReceiver)

    constructor(container: s_2, descriptor: n0_2)
            : super(container, descriptor)

    /**
     * Built once on first access; PUBLICATION lets racing threads each build one but only the
     * first result is kept.
     */
    override val setter: Setter<T, V> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        Setter<T, V>(this)
    }

    /**
     * Delegates to the property's own setter, so invoke and setter.call share one path.
     */
    class Setter<T, V>(override val property: MutablePropertyImpl<T, V>) : l0_2.c_2<V>(), KMutableProperty1.Setter<T, V> {
        override fun invoke(receiver: T, value: V) {
            property.setter.a(receiver, value)
        }
    }
}
