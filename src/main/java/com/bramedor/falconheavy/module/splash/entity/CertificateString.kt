package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

/**
 * Represents the data structure for a certificate string of the app config.
 */
@Keep
data class CertificateString(
    val certificate: String?,
)
