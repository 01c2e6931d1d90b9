/*
 * Request body for registering an Amazon purchase; SerializedName fixes each JSON key, so renaming
 * properties leaves the payload unchanged.
 */
package com.bramedor.falconheavy.webservice.purchase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AmazonPurchasePostBody(@SerializedName(value = "productId") val productId: String,
                                  @SerializedName(value = "amazonUserId") val amazonUserId: String,
                                  @SerializedName(value = "amazonReceiptId") val amazonReceiptId: String)
