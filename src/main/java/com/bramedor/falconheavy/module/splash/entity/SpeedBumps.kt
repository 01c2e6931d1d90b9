/*
 * Four required flags, one each for video, product, collection and page.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class SpeedBumps(
    val video: Boolean,
    val product: Boolean,
    val collection: Boolean,
    val page: Boolean
)
