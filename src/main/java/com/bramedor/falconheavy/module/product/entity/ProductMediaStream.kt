/*
 * Describes one playable stream by its container format, its URL and its optional DRM settings.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class ProductMediaStream (
    val format: Format,
    val url: String,
    val drm: ProductMediaStreamDrm?
) : Serializable {

    @Keep
    enum class Format {
        @SerializedName("dash") DASH,
        @SerializedName("hls") HLS,
        @SerializedName("mp4") MP4,
        @SerializedName("smoothstream") SMOOTHSTREAM,
    }

}
