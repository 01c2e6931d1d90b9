package app.types.java

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes as ReflectJavaTypeAttributes

/**
 * The part of the Java type resolver that LazyTypeSupplier reads: its substitutor gives a type parameter's
 * erased upper bound under the given attributes.
 */
internal class TypeSystem(eraser: TypeParameterUpperBoundEraser) {
    val substitutor = Substitutor(eraser)

    class Substitutor(private val eraser: TypeParameterUpperBoundEraser) {
        // The eraser takes the reflection library's JavaTypeAttributes, so every field is copied
        // across in its constructor order. A field added on either side must be added here too.
        fun substitute(typeParameter: TypeParameterDescriptor, attributes: JavaTypeAttributes): KotlinType =
            eraser.getErasedUpperBound(
                typeParameter,
                ReflectJavaTypeAttributes(
                    attributes.howThisTypeIsUsed, attributes.flexibility, attributes.isRaw,
                    attributes.isForAnnotationParameter, attributes.visitedTypeParameters, attributes.defaultType
                )
            )
    }
}
