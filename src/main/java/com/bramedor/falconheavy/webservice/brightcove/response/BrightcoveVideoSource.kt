/*
 * Describes one video source, with codecs, stream version, profiles, URL and type, plus a map of
 * key systems keyed by string, read from key_systems.
 */
package com.bramedor.falconheavy.webservice.brightcove.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

@Keep
data class BrightcoveVideoSource(
    val codecs: String? = null,
    @SerializedName("ext_x_version") val extXVersion: String? = null,
    val profiles: String? = null,
    val src: String? = null,
    val type: String? = null,
    @SerializedName("key_systems") val keySystems: HashMap<String, BrightcoveKeySystem>? = null
)
