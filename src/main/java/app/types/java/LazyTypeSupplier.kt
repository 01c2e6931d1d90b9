package app.types.java

import app.annotations.AnnotationContext
import app.descriptors.TypeParameter
import app.types.TypeHolderProvider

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
        val defaultTypeHolder = typeHolder.getClassifier()?.getTypeHolder()
        val updatedAttributes = attributes.copy(
            defaultType = defaultTypeHolder,
            isRaw = annotationContext.isRawType()
        )
        return substitutor.substitute(typeParameter, updatedAttributes)
    }
}
