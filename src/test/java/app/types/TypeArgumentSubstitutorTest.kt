/*
 * Tests TypeArgumentSubstitutor, which turns a captured type constructor back into a type
 * projection and returns null for any other constructor. It also covers FlexibleTypeCheck and the
 * union helper from app.collections, whose result depends on whether the first collection is a
 * LinkedHashSet.
 */
package app.types

import app.collections.union
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TypeArgumentSubstitutorTest {
    /**
     * This error type is shared as the projected type in both projections and as the lower bound
     * in the flexible check.
     */
    private val type = ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_TYPE, "T")

    @Test
    fun capturedTypesAreReplacedByTheirProjection() {
        val substitutor = TypeArgumentSubstitutor()
        val inProjection = TypeProjectionImpl(Variance.IN_VARIANCE, type)
        // A projection that is not a star comes back as the very object that was captured.
        assertSame(inProjection, substitutor.get(CapturedTypeConstructorImpl(inProjection)))
        // A star projection becomes `out` of its type.
        val star = object : kotlin.reflect.jvm.internal.impl.types.TypeProjectionBase() {
            override fun getProjectionKind() = Variance.OUT_VARIANCE
            override fun getType() = this@TypeArgumentSubstitutorTest.type
            override fun isStarProjection() = true
            override fun refine(refiner: KotlinTypeRefiner) = this
        }
        // get returns a nullable value. The !! asserts that the star case yields a replacement,
        // which must be a new projection because its star flag is now false.
        val replaced = substitutor.get(CapturedTypeConstructorImpl(star))!!
        assertFalse(replaced.isStarProjection)
        assertEquals(Variance.OUT_VARIANCE, replaced.projectionKind)
        assertSame(type, replaced.type)
        // Other constructors are left alone.
        assertNull(substitutor.get(type.constructor))
    }

    @Test
    fun flexibleCheckAndUnion() {
        val upper = ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_TYPE, "U")
        // A type built by flexibleType passes the check, while its plain lower bound fails it.
        assertTrue(FlexibleTypeCheck(KotlinTypeFactory.flexibleType(type, upper)))
        assertFalse(FlexibleTypeCheck(type))
        val linked = linkedSetOf(1, 2)
        // When the first argument is a LinkedHashSet, the second collection is added into it and
        // that same set is returned. The duplicate 2 is kept once, giving 1, 2, 3 in insertion
        // order.
        assertSame(linked, union(linked, listOf(2, 3)))
        assertEquals(listOf(1, 2, 3), linked.toList())
        val list = listOf(3, 1)
        // For a list, a new collection comes back with the list's order first, then only the
        // elements it lacked: 3, 1 followed by 2, while 1 is dropped as a duplicate.
        assertEquals(listOf(3, 1, 2), union(list, setOf(1, 2))!!.toList())
        // An empty second argument returns the first argument itself rather than a copy.
        assertSame(list, union(list, emptyList()))
    }
}
