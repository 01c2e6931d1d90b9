/*
 * Turns kotlin-reflect's internal read-only property class into a KMutableProperty1 by adding a
 * setter, and the file-level Suppress lets it reach those internal classes. Both constructors pass
 * straight to KProperty1Impl. set and the Setter's invoke both go through the lazily built
 * Setter's call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflect.mutable

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl

internal class MutablePropertyImpl<T, V> : KProperty1Impl<T, V>, KMutableProperty1<T, V> {
    constructor(container: KDeclarationContainerImpl, name: String, signature: String, rawBoundReceiver: Any?)
            : super(container, name, signature, rawBoundReceiver)

    constructor(container: KDeclarationContainerImpl, descriptor: PropertyDescriptor)
            : super(container, descriptor)

    /**
     * PUBLICATION may build more than one Setter when threads race, but only the first one stored
     * is used afterwards.
     */
    override val setter: Setter<T, V> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        Setter<T, V>(this)
    }

    override fun set(receiver: T, value: V) = setter.call(receiver, value)

    class Setter<T, V>(override val property: MutablePropertyImpl<T, V>) : KPropertyImpl.Setter<V>(), KMutableProperty1.Setter<T, V> {
        override fun invoke(receiver: T, value: V) {
            property.setter.call(receiver, value)
        }
    }
}
