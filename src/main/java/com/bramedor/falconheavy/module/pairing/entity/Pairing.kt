/*
 * Pairing code with its creation and expiry values, kept as unparsed strings.
 */
package com.bramedor.falconheavy.module.pairing.entity

import androidx.annotation.Keep

@Keep
data class Pairing(
    val code: String,
    val created: String,
    val expiry: String
)
