package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable, as ProductMediaFeature, which holds it, is.
 */
@Keep
data class VideoAdAPI(
    val videoAds: String
) : Serializable
