package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

/**
 * Represents the data structure for a CategoryType entry of the app config.
 */
@Keep
data class CategoryType(
    val id: String,
    val name: String,
    val exclusive: Boolean = false,
)
