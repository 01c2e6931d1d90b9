/*
 * Holds the pairing URL plus QR-code URLs for login and registration.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class PairingInfo(val url: String, val qrCodeLoginUrl: String, val qrCodeRegistrationUrl: String)
