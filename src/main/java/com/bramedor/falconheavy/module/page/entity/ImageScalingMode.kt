package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Enum representing the scaling modes for images.
 *
 * The modes provided are FILL and FIT.
 *
 * The serialized names for use with JSON are specified through the [SerializedName] annotation.
 */
@Keep
enum class ImageScalingMode {
    /**
     * These names must match the JSON values exactly; any other value does not map to either
     * constant.
     */
    @SerializedName("fill")
    FILL,

    @SerializedName("fit")
    FIT
}
