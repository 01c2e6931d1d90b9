package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The serialized names are the lowercase wire values; renaming a constant leaves parsing unchanged, but
 * changing a name breaks matching.
 */
@Keep
enum class PaddingType {
    @SerializedName("none")
    NONE,
    @SerializedName("small")
    SMALL,
    @SerializedName("medium")
    MEDIUM,
    @SerializedName("large")
    LARGE,
}
