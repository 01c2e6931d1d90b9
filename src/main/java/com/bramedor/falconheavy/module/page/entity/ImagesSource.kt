/*
 * Gson-mapped image strings used by Page; thumbnail is declared non-null, while hero and poster
 * may be null.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class ImagesSource(
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("hero") val hero: String?,
    @SerializedName("poster") val poster: String?,
): Serializable
