/*
 * Holds a purchase code URL and the URL of its QR code.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class PurchaseInfoCode(val url: String, val qrCodeUrl: String)
