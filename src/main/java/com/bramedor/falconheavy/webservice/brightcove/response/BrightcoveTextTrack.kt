/*
 * Describes one text track, with language, source URLs, label, kind, MIME type and size; only
 * default is non-nullable and has no default value.
 */
package com.bramedor.falconheavy.webservice.brightcove.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BrightcoveTextTrack(
    val srclang: String? = null,
    val src: String? = null,
    val label: String? = null,
    val kind: String? = null,
    val sources: List<BrightcoveTextTrackSource>? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val default: Boolean
)
