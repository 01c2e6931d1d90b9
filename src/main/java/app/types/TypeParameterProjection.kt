package app.types

import descriptors.TypeParameterDescriptor
import types.KotlinType

/**
 * Pairs one type parameter with its in and out projections.
 */
class TypeParameterProjection (
    val typeParameter: TypeParameterDescriptor,
    val inProjection: KotlinType,
    val outProjection: KotlinType
)
