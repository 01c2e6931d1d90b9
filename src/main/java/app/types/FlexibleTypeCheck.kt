/*
 * Reports whether a type, once unwrapped, is a `FlexibleType`.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object FlexibleTypeCheck: Function1<UnwrappedType, Boolean> {

    override fun invoke(type: UnwrappedType): Boolean {
        return type.unwrap() is FlexibleType
    }
}
