/*
 * Pairs an AutoPlayType trigger with a mute flag; Gson maps the trigger from "focus" or "visible".
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class AutoPlay(
    val trigger: AutoPlayType,
    val mute: Boolean
): Serializable {

    /**
     * Kotlin enums are Serializable, so AutoPlay stays serializable.
     */
    @Keep
    enum class AutoPlayType {
        @SerializedName("focus")
        FOCUS,
        @SerializedName("visible")
        VISIBLE,
    }
}
