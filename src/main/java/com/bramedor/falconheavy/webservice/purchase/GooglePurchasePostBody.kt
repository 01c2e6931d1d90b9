/*
 * Request body for registering a Google purchase with product, price band, package name and token;
 * SerializedName fixes each JSON key against property renames.
 */
package com.bramedor.falconheavy.webservice.purchase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GooglePurchasePostBody(@SerializedName(value = "productId") val productId: String,
                                  @SerializedName(value = "priceBandId") val priceBandId: String,
                                  @SerializedName(value = "packageName") val packageName: String,
                                  @SerializedName(value = "token") val token: String)
