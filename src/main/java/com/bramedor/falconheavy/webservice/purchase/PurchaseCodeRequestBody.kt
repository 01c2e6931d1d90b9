/*
 * Request body naming the product for which a purchase code is generated.
 */
package com.bramedor.falconheavy.webservice.purchase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseCodeRequestBody(@SerializedName(value = "productId") val productId: String)
