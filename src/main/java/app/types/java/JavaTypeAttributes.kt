/*
 * Holds the settings that go with one Java type during conversion: its usage, its flexibility, its
 * raw and annotation-parameter flags, the type parameters already visited and a default type.
 * withTypeParameter and withFlexibility return changed copies and leave the receiver as it was.
 * equals and hashCode leave out visitedTypeParameters, so two values that differ only in the
 * visited set compare equal.
 */
package app.types.java

import app.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * flexibility defaults to the first JavaTypeFlexibility constant in declaration order.
 */
internal data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.values().first(),
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    override fun withTypeParameter(typeParameter: TypeParameterDescriptor): TypeAttributes {
        // Adds typeParameter to the visited set, or starts a one-element set when there is none
        // yet; adding a parameter that is already in the set leaves it unchanged.
        return copy(
            visitedTypeParameters = if (visitedTypeParameters != null) {
                visitedTypeParameters + typeParameter
            } else {
                setOf(typeParameter)
            }
        )
    }

    // visitedTypeParameters does not take part in equality.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
            other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(flexibility = flexibility)

    /**
     * Hashes the same five fields that equals compares, so equal values always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each step works out to 32*result + h, and overflow wraps around: with no defaultType (0)
        // and a usage hash of 5, result becomes 5, and a flexibility hash of 7 then gives 167.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
