package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Configuration for image display properties.
 *
 * This class encapsulates the settings for how images are displayed, including
 * their size, type, aspect ratio, and corner styling.
 */
@Keep
data class ImageConfig(
    @SerializedName("size")
    val size: ImageSize = ImageSize.MEDIUM,
    @SerializedName("type")
    val type: ImageType = ImageType.THUMBNAIL,
    @SerializedName("ratio")
    val ratio: String = "16:9",
    @SerializedName("cornerStyle")
    val corner: Corner = Corner.SQUARED
) : Serializable {

    /**
     * The item width derived from the image size.
     */
    val itemWidth: Double
        get() = size.tvDp

    /**
     * The ratio specification represented as a pair of integers.
     * This property is computed lazily based on the provided ratio string.
     */
    val ratioSpec by lazy {
        // Expects "W:H" with integer parts, e.g. "16:9" gives (16, 9). A missing colon or
        // non-numeric part throws on first access, not at construction, because the value is lazy.
        ratio.split(":").let { Pair(it[0].toInt(), it[1].toInt()) }
    }
}
