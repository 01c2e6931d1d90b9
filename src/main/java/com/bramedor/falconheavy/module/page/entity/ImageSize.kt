package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.application.App
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents different image size options with associated device-independent pixels (dp) for TV.
 *
 * Each size has a corresponding width in dp and provides methods for dimension calculation.
 *
 * @property tvDp The dimension in dp for TV display.
 */
@Keep
enum class ImageSize(
    val tvDp: Double
) : Serializable {
    @SerializedName("small")
    SMALL(150.0),

    @SerializedName("medium")
    MEDIUM(205.0),

    @SerializedName("large")
    LARGE(267.0),

    @SerializedName("xlarge")
    XLARGE(300.0);

    /**
     * Computes the pixel dimensions for an image of the given type, aspect ratio and size.
     */
    companion object {
        fun computeDimensions(
            type: ImageType,
            ratio: Pair<Int, Int>?,
            size: ImageSize?
        ): Pair<Int, Int> {
            // Every base size below is in TV dp and is multiplied by this factor once at the end,
            // so all branches share the same scaling.
            val scale = App.DensityUtils.density()

            val ratioSpec = ratio ?: Pair(16, 9)

            return when (type) {
                // Hero ignores both ratio and size and is always 960 by 540 before scaling.
                ImageType.HERO -> Pair(960.0, 540.0)
                ImageType.CAROUSEL -> ratioSpec.let {
                    // Carousel keeps a fixed height of 372 and derives the width, e.g. 16:9 gives
                    // 661.3 by 372 and 21:9 gives 868 by 372.
                    val width = (it.first.toDouble() / it.second) * 372
                    Pair(width, 372.0)
                }
                else -> {
                    // Other types fix the width from the size and derive the height, e.g. MEDIUM
                    // at 16:9 gives 205 by 115.3. A zero ratio part makes the height infinite or
                    // NaN.
                    val baseWidth = size?.tvDp ?: MEDIUM.tvDp
                    Pair(baseWidth, baseWidth / (ratioSpec.first.toDouble() / ratioSpec.second.toDouble()))
                }
            }.let {
                // toInt truncates, so 115.3 becomes 115 rather than rounding.
                Pair(
                    (it.first * scale).toInt(),
                    (it.second * scale).toInt()
                )
            }
        }
    }
}
