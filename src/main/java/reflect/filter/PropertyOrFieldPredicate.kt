package reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

internal object PropertyOrFieldPredicate : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType): Boolean {
        val container = type.constructor.declarationDescriptor
        // True for a type alias or type parameter container, false when there is none.
        return container != null && (container is TypeAliasDescriptor || container is TypeParameterDescriptor)
    }
}
