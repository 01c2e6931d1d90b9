package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class LabelSize {
    /**
     * Hyphenated sizes need a SerializedName; single-word sizes match their constant names.
     */
    @SerializedName("extra-small")
    extraSmall,
    small,
    medium,
    large,

    @SerializedName("extra-large")
    extraLarge,
}
