package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 names are the lowercase wire values; renaming a constant leaves parsing unchanged, but
 * changing a name breaks matching.
 */
@Keep
enum class PaddingType {
    @b_2("none")
    NONE,
    @b_2("small")
    SMALL,
    @b_2("medium")
    MEDIUM,
    @b_2("large")
    LARGE,
}
