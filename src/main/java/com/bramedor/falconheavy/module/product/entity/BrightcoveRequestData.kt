/*
 * Serializable holder of a URL and a JWT; either may be null.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BrightcoveRequestData(
    val url: String?,
    val jwt: String?
) : Serializable
