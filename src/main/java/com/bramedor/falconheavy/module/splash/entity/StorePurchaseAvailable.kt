/*
 * Wraps a single required enabled flag for store purchase availability.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class StorePurchaseAvailable(
    val enabled: Boolean
)
