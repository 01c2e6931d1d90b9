/*
 * Substitutes captured type constructors with the projection they captured. A star projection is
 * replaced by an `out` projection of its type. Any other key maps to null, so it stays unchanged.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeArgumentSubstitutor : TypeConstructorSubstitution() {

    override fun get(key: TypeConstructor): TypeProjection? {
        val capturedConstructor = key as? CapturedTypeConstructor

        // Keys that are not captured type constructors are left unsubstituted.
        if (capturedConstructor == null) {
            return null
        } else if (capturedConstructor.projection.isStarProjection) {
            // A star projection's type becomes a covariant projection, so the captured type is
            // read only as an upper bound.
            return TypeProjectionImpl(Variance.OUT_VARIANCE, capturedConstructor.projection.type)
        }

        // A non-star projection comes back unchanged, keeping its own variance.
        return capturedConstructor.projection
    }
}
