/*
 * Carries an analytics environment key and an optional enabled flag.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class MuxAnalytics(val envKey: String, val enabled: Boolean?)
