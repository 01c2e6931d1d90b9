package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

@Keep
enum class Alignment {
    /**
     * Lowercase JSON values map to these constants; any other value does not match.
     */
    @JsonName("center")
    CENTER,
    @JsonName("left")
    LEFT,
    @JsonName("right")
    RIGHT
}
