/*
 * Pairs a frequency with its duration, both kept as strings.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class SpeedBumpInfo(
    val frequency: String,
    val frequencyDuration: String
)
