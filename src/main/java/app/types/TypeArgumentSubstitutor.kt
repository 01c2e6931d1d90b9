package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeArgumentSubstitutor : TypeSubstitution() {

    override fun get(key: TypeConstructor): TypeProjection? {
        val flexibleType = key as? CapturedTypeConstructor

        // Keys that are not flexible types are left unsubstituted.
        if (flexibleType == null) {
            return null
        } else if (flexibleType.projection.isStarProjection) {
            return TypeProjectionImpl(Variance.OUT_VARIANCE, flexibleType.projection.type)
        }

        return flexibleType.projection
    }
}
