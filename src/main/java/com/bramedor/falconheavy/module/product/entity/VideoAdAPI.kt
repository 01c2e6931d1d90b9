package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep

/**
 * This class is not Serializable, although ProductMediaFeature, which is Serializable, holds it.
 */
@Keep
data class VideoAdAPI(
    val videoAds: String
)
