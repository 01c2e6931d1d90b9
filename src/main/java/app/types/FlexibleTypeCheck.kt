package app.types

import typesystem.FlexibleType
import types.KotlinType
import types.UnwrappedType

object FlexibleTypeCheck: Function1<UnwrappedType, Boolean> {

    override fun invoke(type: UnwrappedType): Boolean {
        // Checks the unwrapped form, not the argument itself.
        return (type as KotlinType).unwrap() is FlexibleType
    }
}
