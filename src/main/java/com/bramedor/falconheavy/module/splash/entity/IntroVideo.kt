/*
 * Intro video with a required id and optional ProductMediaTrailer media.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.product.entity.ProductMediaTrailer

@Keep
data class IntroVideo(
    val id: String,
    val vodMedia: ProductMediaTrailer?
)
