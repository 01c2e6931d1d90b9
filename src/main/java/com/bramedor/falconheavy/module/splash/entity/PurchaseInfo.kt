/*
 * Groups purchase availability for the amazon and android stores with the code URLs.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class PurchaseInfo(
    val amazon: StorePurchaseAvailable,
    val android: StorePurchaseAvailable,
    val code: PurchaseInfoCode
)
