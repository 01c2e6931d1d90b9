package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class AutoPlay(
    val trigger: AutoPlayType,
    val mute: Boolean
): Serializable {

    /**
     * Decides when autoplay starts: on focus or when visible; mute applies to both.
     */
    @Keep
    enum class AutoPlayType {
        @JsonName("focus")
        FOCUS,
        @JsonName("visible")
        VISIBLE,
    }
}
