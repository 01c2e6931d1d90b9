/*
 * Tests two groups of TypeUtils helpers. The first is the look-ahead that picks one of six
 * encodation modes from the input, a start index and the current mode, along with the error raised
 * for a character that cannot be encoded. The second is the set of bound accessors for flexible
 * Kotlin types.
 */
package app.text

import app.text.TypeUtils.throwIllegalCharacter
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TypeUtilsTest {
    @Test
    fun dataMatrixLookAheadPicksTheCheapestMode() {
        // 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256
        assertEquals(0, TypeUtils.chooseEncodingMode("1234567890", 0, 0))
        // Upper-case letters pick C40 and lower-case letters pick Text.
        assertEquals(1, TypeUtils.chooseEncodingMode("ABCDEFGHIJ", 0, 0))
        assertEquals(2, TypeUtils.chooseEncodingMode("abcdefghij", 0, 0))
        // The asterisk, greater-than and carriage return sit among upper-case letters here, and
        // the look-ahead settles on X12 rather than C40.
        assertEquals(3, TypeUtils.chooseEncodingMode("ABC*>\rDEF", 0, 0))
        // A run of seven characters above 0x7F is cheapest as raw bytes, so Base 256 wins.
        assertEquals(5, TypeUtils.chooseEncodingMode("\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6", 0, 0))
        // Digits switch back to ASCII from any mode; text keeps a mode that is already cheap.
        assertEquals(0, TypeUtils.chooseEncodingMode("1234567890", 0, 1))
        // A run of upper-case letters leaves EDIFACT in place when the encoder is already in it.
        assertEquals(4, TypeUtils.chooseEncodingMode("ABCDEFGHIJ", 0, 4))
        // At the end of the input the current mode stays.
        assertEquals(4, TypeUtils.chooseEncodingMode("AB", 2, 4))
        // runCatching captures the throw so that its type and message can be checked. The code
        // point is printed as 0x followed by four hex digits.
        val error = runCatching { '\u0100'.throwIllegalCharacter() }.exceptionOrNull()
        assertEquals("Illegal character: \u0100 (0x0100)", (error as IllegalArgumentException).message)
    }

    @Test
    fun flexibleTypeBounds() {
        // These two distinct error types serve as bounds. The checks below use identity, so each
        // accessor has to return the very bound object it was given.
        val lower = ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_TYPE, "Lower")
        val upper = ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_TYPE, "Upper")
        val flexible = KotlinTypeFactory.flexibleType(lower, upper)
        assertTrue(TypeUtils.isFlexibleType(flexible))
        assertSame(lower, TypeUtils.lowerBound(flexible))
        assertSame(upper, TypeUtils.upperBound(flexible))
        assertFalse(TypeUtils.isFlexibleType(lower))
        // A type that is not flexible counts as its own upper bound.
        assertSame(lower, TypeUtils.upperBound(lower))
    }
}
