package app.types

import typesystem.FlexibleType
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution
import types.Variance

class TypeArgumentSubstitutor : TypeSubstitution() {

    override fun get(key: TypeConstructor): TypeProjection? {
        val flexibleType = key as? FlexibleType

        // Keys that are not flexible types are left unsubstituted.
        if (flexibleType == null) {
            return null
        } else if (flexibleType.typeProjection.isInProjection()) {
            return TypeProjectionImpl(flexibleType.typeProjection.type, Variance.OUT_VARIANCE)
        }

        return flexibleType.typeProjection
    }
}
