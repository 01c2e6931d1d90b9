/*
 * Holds one product price band: currency, BigDecimal amount, access and viewing windows, and an
 * optional discounted price.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName as b_2

/**
 * b_2 is Gson's SerializedName, imported under an alias.
 */
@Keep
data class ProductPrice (
    @b_2("priceBandId") val priceBandId: String,
    @b_2("currency") val currency: String,
    @b_2("value") val value: BigDecimal,
    @b_2("accessWindow") val accessWindow: String,
    @b_2("viewingWindow") val viewingWindow: String,
    @b_2("discountedPrice") val discountedPrice: String?
) : Serializable
