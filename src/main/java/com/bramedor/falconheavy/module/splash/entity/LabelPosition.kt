package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
enum class LabelPosition {
    /**
     * b_2 maps the hyphenated wire name onto each constant.
     */
    @b_2("top-left")
    topLeft,

    @b_2("top-right")
    topRight,
}
