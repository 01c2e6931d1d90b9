package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

/**
 * Represents the data structure for the Cache entry of the app config.
 */
@Keep
data class Cache(
    val appReload: String,
)
