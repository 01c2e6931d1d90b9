/*
 * Parsed video data: a required id, plus optional name, video sources and text tracks read from
 * text_tracks.
 */
package com.bramedor.falconheavy.webservice.brightcove.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BrightcoveResponse(
    val id: String,
    val name: String? = null,
    val sources: List<BrightcoveVideoSource>? = null,
    @SerializedName("text_tracks") val textTracks: List<BrightcoveTextTrack>? = null
)
