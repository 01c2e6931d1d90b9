/*
 * Corner style read from JSON, where "squared" and "rounded" map to these constants.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
enum class Corner : Serializable {
    @SerializedName("squared")
    SQUARED,

    @SerializedName("rounded")
    ROUNDED,
}
