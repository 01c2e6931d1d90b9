package com.bramedor.falconheavy.module.videoPlayer.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Serializable lets these constants be passed in Java-serialized bundles or intents.
 */
@Keep
enum class PlayerEventModelType : Serializable {
    @b_2("play") PLAY,
    @b_2("playing") PLAYING,
    @b_2("pause") PAUSE,
    @b_2("seeked") SEEKED,
    @b_2("ended") ENDED
}
