/*
 * Holds playback progress read from JSON: elapsed and duration as strings and progress as an
 * integer.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class VideoProgress(
    @SerializedName("elapsed") val elapsed: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("progress") val progress: Int
) : Serializable
