package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
enum class LabelSize {
    /**
     * Hyphenated sizes need b_2 names; single-word sizes match their constant names.
     */
    @b_2("extra-small")
    extraSmall,
    small,
    medium,
    large,

    @b_2("extra-large")
    extraLarge,
}
