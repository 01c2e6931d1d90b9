/*
 * Holds the license URL of one key system, read from the JSON field license_url.
 */
package com.bramedor.falconheavy.webservice.brightcove.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BrightcoveKeySystem(
    @SerializedName("license_url") val licenseUrl: String? = null
)
