package com.bramedor.falconheavy.module.purchase.entity

import androidx.annotation.Keep

/**
 * Represents a purchase event and the time it occurred.
 */
@Keep
data class PurchaseEvent(
    val event: String,
    val occurred: String,
)
