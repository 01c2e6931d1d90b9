package app.types.java

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType as AnnotationContext
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as TypeHolderProvider

internal class LazyTypeSupplier(
    private val typeSystem: TypeSystem,
    private val typeParameter: TypeParameter,
    private val attributes: JavaTypeAttributes,
    private val typeHolder: TypeHolderProvider,
    private val annotationContext: AnnotationContext
) : () -> Any? {
    /**
     * The default type and the raw flag are read at each call, not when the supplier is built.
     */
    override fun invoke(): Any? {
        val substitutor = typeSystem.substitutor
        val defaultTypeHolder = typeHolder.declarationDescriptor?.defaultType
        val updatedAttributes = attributes.copy(
            defaultType = defaultTypeHolder,
            isRaw = annotationContext.isRaw
        )
        return substitutor.substitute(typeParameter, updatedAttributes)
    }
}
