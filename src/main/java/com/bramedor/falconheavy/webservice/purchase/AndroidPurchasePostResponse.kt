/*
 * Reply to both Amazon and Google purchase registration, holding the server's purchase id.
 */
package com.bramedor.falconheavy.webservice.purchase

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AndroidPurchasePostResponse(@SerializedName(value = "purchaseId") val purchaseId: String)
