/*
 * Horizontal alignment values, which Gson reads from the lowercase strings in SerializedName.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class Alignment {
    @SerializedName("center")
    CENTER,
    @SerializedName("left")
    LEFT,
    @SerializedName("right")
    RIGHT
}
