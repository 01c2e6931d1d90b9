package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ProductMediaStream (
    val format: Format,
    val url: String,
    val drm: ProductMediaStreamDrm?
) : Serializable {

    @Keep
    enum class Format {
        /**
         * The annotation value is the wire string for each constant, so renaming a constant leaves
         * parsing unchanged.
         */
        @b_2("dash") DASH,
        @b_2("hls") HLS,
        @b_2("mp4") MP4,
        @b_2("smoothstream") SMOOTHSTREAM,
    }

}
