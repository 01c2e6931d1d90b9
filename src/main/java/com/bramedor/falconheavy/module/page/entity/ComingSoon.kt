/*
 * Holds the release date of a coming-soon item as an optional string.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ComingSoon(
    @SerializedName("releaseDate")
    val releaseDate: String?,
) : Serializable
