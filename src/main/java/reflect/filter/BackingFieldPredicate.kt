package reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as y0_2
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as s1_2

internal object BackingFieldPredicate : (s1_2) -> Boolean {
    // Checks the classifier of the type and the declaration that contains it
    override fun invoke(type: s1_2): Boolean {
        // No containing declaration means the predicate is false.
        val container = type.constructor.declarationDescriptor
        // True only for a y0_2 container whose b_5() is an x0_2.
        return container != null && container is y0_2 && container.containingDeclaration is x0_2
    }
}
