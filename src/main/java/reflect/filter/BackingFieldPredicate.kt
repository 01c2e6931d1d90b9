package reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

internal object BackingFieldPredicate : (UnwrappedType) -> Boolean {
    // Checks the classifier of the type and the declaration that contains it
    override fun invoke(type: UnwrappedType): Boolean {
        // No containing declaration means the predicate is false.
        val container = type.constructor.declarationDescriptor
        // True only for a type parameter container whose containing declaration is a type alias.
        return container != null && container is TypeParameterDescriptor && container.containingDeclaration is TypeAliasDescriptor
    }
}
