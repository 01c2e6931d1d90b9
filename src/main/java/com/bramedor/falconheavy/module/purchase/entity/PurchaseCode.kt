package com.bramedor.falconheavy.module.purchase.entity

import androidx.annotation.Keep

/**
 * Represents a purchase code with its creation and expiry times and the purchase it belongs to.
 */
@Keep
data class PurchaseCode(
    val id: String,
    val created: String,
    val expiry: String,
    val purchaseId: String,
)
