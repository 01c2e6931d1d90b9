package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * How a type is used while type parameters are erased: the use, the type parameters already visited (to stop at
 * cycles) and the default type.
 */
open class TypeAttributes(
    open val howThisTypeIsUsed: TypeUsage,
    open val visitedTypeParameters: Set<TypeParameterDescriptor>?,
    open val defaultType: SimpleType?
) {
    /**
     * Returns a new instance; a null visited set starts with just this parameter. A subclass must
     * override this to keep its own type.
     */
    open fun withTypeParameter(typeParameter: TypeParameterDescriptor): TypeAttributes =
        TypeAttributes(howThisTypeIsUsed, visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter), defaultType)
}
