package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

/**
 * Represents the data structure for a Category entry of the app config.
 */
@Keep
data class Category(
    val id: String,
    val categoryTypeId: String,
    val name: String?,
)
