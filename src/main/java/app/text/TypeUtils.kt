/*
 * Holds three groups of static helpers on one object. The first group unwraps a KotlinType into
 * its flexible or simple form and rebuilds TypeAttributes around an Annotations value. The second
 * holds character tests and an error thrower. The third is a look-ahead, chooseEncodingMode, which
 * keeps one running cost for each of six modes, classifies characters with isExtendedLatin and
 * isSpecialChar, and settles ties through computeMinRuns. The object also acts as a ValueSupplier
 * through get, and none of its helpers keeps state between calls.
 */
package app.text

import com.google.android.gms.internal.measurement.r9_2
import com.google.android.gms.internal.measurement.u9_2
import app.measurement2.MeasurementFlags
import app.measurement2.ValueSupplier
import java.util.Arrays
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt

public object TypeUtils : ValueSupplier {

    /**
     * Throws ClassCastException when the unwrapped type is not a FlexibleType; isFlexibleType runs
     * the same test without throwing.
     */
    @JvmStatic
    fun KotlinType.asFlexibleType(): FlexibleType {
        return unwrap() as FlexibleType
    }

    /**
     * Rounds every count up into [intarray], marks the smallest ones in [bytearray] and returns the smallest.
     */
    @JvmStatic
    fun FloatArray.computeMinRuns(intarray: IntArray, bytearray: ByteArray): Int {
        Arrays.fill(bytearray, 0.toByte())
        // Starts above any real count, so index 0 always becomes the first minimum.
        var num = Integer.MAX_VALUE
        // Touches exactly indices 0 to 5, so all three arrays need at least six elements.
        for (i in 0..5) {
            // Example: costs [0.5, 1.7, 1.7, 2.3, 1.0, 2.25] become [1, 2, 2, 3, 1, 3]. Index 0
            // sets the minimum to 1 and is marked, and index 4 ties it and is marked too. The
            // method returns 1, with marks at 0 and 4.
            val count = Math.ceil(this[i].toDouble()).toInt()
            intarray[i] = count
            // A strictly smaller count clears the earlier marks, so only modes tying the final
            // minimum stay marked.
            if (num > count) {
                Arrays.fill(bytearray, 0.toByte())
                num = count
            }
            // This check runs after the reset, so a new minimum also marks itself.
            if (num == count) {
                ++bytearray[i]
            }
        }
        // Callers add up the marks to learn how many modes share this minimum.
        return num
    }

    /**
     * Always throws; the code is printed as four lowercase hex digits, so 'é' gives "(0x00e9)".
     */
    @JvmStatic
    public fun Char.throwIllegalCharacter() {
        throw IllegalArgumentException("Illegal character: $this (0x${Integer.toHexString(this.code).let { it.padStart(4, '0') }})")
    }

    /**
     * The range 0x80 to 0xFF is inclusive; chooseEncodingMode charges these characters more in
     * every mode except mode 5.
     */
    @JvmStatic
    public fun isExtendedLatin(c: Char): Boolean {
        return c in '\u0080'..'\u00ff'
    }

    @JvmStatic
    public fun isFlexibleType(type: KotlinType): Boolean {
        return type.unwrap() is FlexibleType
    }

    /**
     * The set mode 3 charges 2/3 per character, which is also the set the final tie-break scan
     * looks through.
     */
    @JvmStatic
    public fun isSpecialChar(c: Char): Boolean {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
    }

    /**
     * Looks ahead from [pos] and picks the encodation mode that needs the fewest code words.
     */
    @JvmStatic
    public fun chooseEncodingMode(str: String, pos: Int, encoding: Int): Int {
        // At or past the end there is nothing to score, so the current encoding is kept.
        if (pos >= str.length) {
            return encoding
        }

        val charCounts: FloatArray
        if (encoding == 0) {
            // Starting in mode 0, staying costs nothing and switching costs 1, or 1.25 for mode 5.
            charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
        } else {
            // Any other starting mode adds 1 to every mode and then zeroes the current one; for
            // example, encoding 2 gives [1, 2, 0, 2, 2, 2.25].
            charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
            charCounts[encoding] = 0.0f
        }

        var charsProcessed = 0

        while (true) {
            val index = pos + charsProcessed
            if (index == str.length) {
                val mins = ByteArray(6)
                val intCharCounts = IntArray(6)
                val min = charCounts.computeMinRuns(intCharCounts, mins)
                var minCount = 0

                for (i in 0..5) {
                    minCount += mins[i]
                }

                // Mode 0 wins any tie for the lowest rounded cost. Otherwise a single cheapest
                // mode is taken in the order 5, 4, 2, 3, and any remaining case, ties included,
                // falls to mode 1.
                if (intCharCounts[0] == min) {
                    return 0
                } else if (minCount == 1 && mins[5] > 0) {
                    return 5
                } else if (minCount == 1 && mins[4] > 0) {
                    return 4
                } else if (minCount == 1 && mins[2] > 0) {
                    return 2
                } else {
                    return if (minCount == 1 && mins[3] > 0) {
                        3
                    } else {
                        return 1
                    }
                }
            }

            val c = str[index]

            // Digits cost half a unit each, so two digits share one unit.
            if (c >= '0' && c <= '9') {
                charCounts[0] = charCounts[0] + 0.5f
            } else if (isExtendedLatin(c)) {
                // Rounding up first closes a pending half digit: one digit (0.5) followed by a
                // letter gives ceil(0.5) + 1 = 2.
                charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 2.0f
            } else {
                charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 1.0f
            }

            // Mode 1 charges 2/3 for space, digits and uppercase letters, 8/3 for 0x80 to 0xFF,
            // and 4/3 for anything else.
            if (c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z') {
                charCounts[1] = charCounts[1] + 0.6666667f
            } else if (isExtendedLatin(c)) {
                charCounts[1] = charCounts[1] + 2.6666667f
            } else {
                charCounts[1] = charCounts[1] + 1.3333334f
            }

            // Same rates as mode 1, but lowercase letters take the place of uppercase letters in
            // the cheap group.
            if (c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z') {
                charCounts[2] = charCounts[2] + 0.6666667f
            } else if (isExtendedLatin(c)) {
                charCounts[2] = charCounts[2] + 2.6666667f
            } else {
                charCounts[2] = charCounts[2] + 1.3333334f
            }

            // Charges 2/3 within isSpecialChar, 13/3 for 0x80 to 0xFF, and 10/3 otherwise.
            if (isSpecialChar(c)) {
                charCounts[3] = charCounts[3] + 0.6666667f
            } else if (isExtendedLatin(c)) {
                charCounts[3] = charCounts[3] + 4.3333335f
            } else {
                charCounts[3] = charCounts[3] + 3.3333333f
            }

            // Charges 3/4 for characters from space to '^', 4.25 for 0x80 to 0xFF, and 3.25
            // otherwise.
            if (c >= ' ' && c <= '^') {
                charCounts[4] = charCounts[4] + 0.75f
            } else if (isExtendedLatin(c)) {
                charCounts[4] = charCounts[4] + 4.25f
            } else {
                charCounts[4] = charCounts[4] + 3.25f
            }

            charCounts[5] = charCounts[5] + 1.0f
            ++charsProcessed
            // From the fourth character on, each step tries an early decision; if no return below
            // applies, scoring moves on to the next character.
            if (charsProcessed >= 4) {
                val intCharCounts = IntArray(6)
                val mins = ByteArray(6)
                charCounts.computeMinRuns(intCharCounts, mins)
                var minCount = 0

                for (i in 0..5) {
                    minCount += mins[i]
                }

                // Mode 0 wins early only when it is strictly cheapest. For example, "1234"
                // starting from mode 0 rounds to [2, 4, 4, 4, 4, 6], so the method returns 0 after
                // the fourth digit.
                if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1] && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3] && intCharCounts[0] < intCharCounts[4]) {
                    return 0
                }

                // If mode 5 is cheaper than mode 0 after rounding, the else branch returns 5 at
                // once.
                if (intCharCounts[5] >= intCharCounts[0]) {
                    // Reaching this with none of modes 1 to 4 at the minimum means modes 0 and 5
                    // tie for it, and the tie goes to 5.
                    if (mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                        return 5
                    }

                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }

                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }

                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }

                    // Mode 1 needs a margin: its rounded cost plus 1 must still beat modes 0, 5, 4
                    // and 2.
                    if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5] && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                        if (intCharCounts[1] < intCharCounts[3]) {
                            return 1
                        }

                        // If mode 1 costs more than mode 3, nothing is returned here and scoring
                        // continues with the next character.
                        if (intCharCounts[1] == intCharCounts[3]) {
                            // Scans from pos + charsProcessed + 1. The first '\r', '*' or '>'
                            // gives mode 3, the first character outside isSpecialChar gives mode
                            // 1, and a tail of only other special characters also gives mode 1.
                            for (i in pos + charsProcessed + 1 until str.length) {
                                val next = str[i]

                                if (next == '\r' || next == '*' || next == '>') {
                                    return 3
                                }

                                if (!isSpecialChar(next)) {
                                    return 1
                                }
                            }

                            return 1
                        }
                    }
                } else {
                    return 5
                }
            }
        }
    }

    @JvmStatic
    public fun lowerBound(type: KotlinType): SimpleType {
        val unwrapped = type.unwrap()

        // Anything not FlexibleType or SimpleType throws, so callers must pass one of those two forms.
        return when (unwrapped) {
            is FlexibleType -> unwrapped.lowerBound
            is SimpleType -> unwrapped
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    public fun withFilter(typeSet: TypeAttributes, filter: Annotations): TypeAttributes {
        var result = typeSet
        // Compares by reference, so an equal but distinct Annotations object still goes through
        // the replacement below.
        if (AnnotationsTypeAttributeKt.getAnnotations(result) === filter) {
            return result
        }
        // Any existing annotations attribute is removed first, so the result never holds both the
        // old and the new one.
        val existing = AnnotationsTypeAttributeKt.getAnnotationsAttribute(result)
        if (existing != null) {
            result = if (!result.isEmpty()) {
                val remaining = result.filter { it != existing }
                if (remaining.size != result.count()) result.remove(existing) else result
            } else {
                result
            }
        }

        // An empty filter only strips the old attribute and does not add an empty one.
        if (!filter.iterator().hasNext() && filter.isEmpty()) {
            return result
        }
        // The contains check keeps the same attribute from being added twice.
        val attribute = AnnotationsTypeAttribute(filter)
        if (!result.contains(attribute)) {
            result = if (result.isEmpty()) {
                result.plus(attribute)
            } else {
                result.plus(attribute)
            }
        }
        return result
    }

    /**
     * Builds attributes from the filter alone, whereas withFilter merges into an existing set.
     */
    @JvmStatic
    public fun fromFilter(filter: Annotations): TypeAttributes {
        // An empty filter gives TypeAttributes.Empty rather than a one-element set.
        if (filter.isEmpty()) {
            return TypeAttributesKt.toDefaultAttributes(filter)
        } else {
            return TypeAttributesKt.toDefaultAttributes(filter)
        }
    }

    /**
     * A flexible type gives its upper bound and a simple type is returned as is, so a simple
     * type's two bounds are the same object.
     */
    @JvmStatic
    public fun upperBound(type: KotlinType): SimpleType {
        val unwrapped = type.unwrap()

        return when (unwrapped) {
            is FlexibleType -> unwrapped.upperBound
            is SimpleType -> unwrapped
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The cast throws ClassCastException if r9_2.b.zza() returns anything other than a u9_2.
     */
    override fun get(): Any? {
        val flags = MeasurementFlags.allFlags
        return (r9_2.b.zza() as u9_2).zza()
    }
}
