/*
 * Five player event types, each read from and written as a lowercase JSON string through Gson.
 */
package com.bramedor.falconheavy.module.videoPlayer.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
enum class PlayerEventModelType : Serializable {
    @SerializedName("play") PLAY,
    @SerializedName("playing") PLAYING,
    @SerializedName("pause") PAUSE,
    @SerializedName("seeked") SEEKED,
    @SerializedName("ended") ENDED
}
