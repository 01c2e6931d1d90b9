package reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as y0_2
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as s1_2

internal object PropertyOrFieldPredicate : (s1_2) -> Boolean {
    override fun invoke(type: s1_2): Boolean {
        val container = type.constructor.declarationDescriptor
        // True for an x0_2 or y0_2 container, false when there is none.
        return container != null && (container is x0_2 || container is y0_2)
    }
}
