/*
 * Tests helpers built on Kotlin's internal reflection classes, so the file suppresses the
 * compiler's visibility errors to reach them. MutablePropertyImpl is built for Sample's count from
 * the class, the name and the getter signature, and must read and write through that property.
 * KClassMapper must map a Java class to its KClass. The two predicates are tried on the declared
 * types of the generic item and of the Int count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflect

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import reflect.filter.BackingFieldPredicate
import reflect.filter.PropertyOrFieldPredicate
import reflect.mutable.KClassMapper
import reflect.mutable.MutablePropertyImpl

class ReflectTest {
    class Sample<T>(var count: Int, val item: T)

    @Test
    fun mutablePropertySetsThroughItsSetter() {
        val property = MutablePropertyImpl<Sample<String>, Int>(
            KClassImpl(Sample::class.java), "count", "getCount()I", CallableReference.NO_RECEIVER
        )
        val sample = Sample(1, "a")
        property.set(sample, 5)
        assertEquals(5, property.get(sample))
        property.setter.invoke(sample, 7)
        assertEquals(7, sample.count)
        assertEquals(String::class, KClassMapper(String::class.java))
    }

    @Test
    fun predicatesLookAtTheTypesClassifier() {
        // unwrap() gives the declared type of each property's descriptor: the type parameter T for
        // item and Int for count.
        val itemType = (Sample::class.members.single { it.name == "item" } as KCallableImpl<*>).descriptor.returnType!!.unwrap()
        val countType = (Sample::class.members.single { it.name == "count" } as KCallableImpl<*>).descriptor.returnType!!.unwrap()
        // Only item's type-parameter type passes PropertyOrFieldPredicate; BackingFieldPredicate
        // rejects both types.
        assertTrue(PropertyOrFieldPredicate(itemType))
        assertFalse(BackingFieldPredicate(itemType))
        assertFalse(PropertyOrFieldPredicate(countType))
        assertFalse(BackingFieldPredicate(countType))
    }
}
