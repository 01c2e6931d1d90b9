/*
 * Purchase types that Gson reads from JSON strings matching the constant names exactly, such as
 * tvodMidday or svod.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
enum class PurchaseType : Serializable {
    @SerializedName("tvodMidday") tvodMidday,
    @SerializedName("tvod") tvod,
    @SerializedName("fvod") fvod,
    @SerializedName("svod") svod
}
