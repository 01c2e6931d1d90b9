package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class LabelPosition {
    /**
     * SerializedName maps the hyphenated wire name onto each constant.
     */
    @SerializedName("top-left")
    topLeft,

    @SerializedName("top-right")
    topRight,
}
