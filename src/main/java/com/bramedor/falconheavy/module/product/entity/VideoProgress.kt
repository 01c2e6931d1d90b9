package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * elapsed and duration stay as strings; only progress is numeric.
 */
@Keep
data class VideoProgress(
    @b_2("elapsed") val elapsed: String,
    @b_2("duration") val duration: String,
    @b_2("progress") val progress: Int
) : Serializable
