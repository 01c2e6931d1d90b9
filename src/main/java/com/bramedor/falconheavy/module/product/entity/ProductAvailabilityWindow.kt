/*
 * Serializable price band and market ID pair; SerializedName annotations fix the JSON keys to
 * these exact names.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class ProductAvailabilityWindow(
    @field:SerializedName("priceBandId")
    val priceBandId: String,
    @field:SerializedName("marketId")
    val marketId: String
): Serializable
