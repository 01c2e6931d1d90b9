/*
 * Delays one type-parameter substitution until it is invoked. It then copies the attributes with
 * the constructor's default type and the classifier's raw flag, and returns what the type system's
 * substitutor gives for typeParameter.
 */
package app.types.java

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

internal class LazyTypeSupplier(
    private val typeSystem: TypeSystem,
    private val typeParameter: TypeParameterDescriptor,
    private val attributes: JavaTypeAttributes,
    private val typeConstructor: TypeConstructor,
    private val classifierType: JavaClassifierType
) : () -> Any? {
    override fun invoke(): Any? {
        val substitutor = typeSystem.substitutor
        // This is null when the constructor has no declaration descriptor, and then the copy's
        // defaultType is null as well.
        val defaultType = typeConstructor.declarationDescriptor?.defaultType
        val updatedAttributes = attributes.copy(
            defaultType = defaultType,
            isRaw = classifierType.isRaw
        )
        return substitutor.substitute(typeParameter, updatedAttributes)
    }
}
