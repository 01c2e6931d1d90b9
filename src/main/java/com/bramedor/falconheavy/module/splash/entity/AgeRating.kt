package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.ImageAPI

/**
 * Represents the data structure for an AgeRating entry of the app config.
 */
@Keep
data class AgeRating(
    val id: String,
    val ageClassificationId: String,
    val created: String?,
    val updated: String?,
    val name: String?,
    val description: String?,
    val age: Int?,
    val image: String?,
    val links: ImageAPI?,
    val speedBumps: SpeedBumps?,
)
