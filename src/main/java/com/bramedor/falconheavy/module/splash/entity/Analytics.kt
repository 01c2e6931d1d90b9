package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

/**
 * Represents the data structure for the Analytics entry of the app config.
 */
@Keep
data class Analytics(
    val mux: MuxAnalytics?,
)
