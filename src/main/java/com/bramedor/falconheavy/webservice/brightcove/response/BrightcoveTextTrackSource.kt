/*
 * Holds one source URL for a text track.
 */
package com.bramedor.falconheavy.webservice.brightcove.response

import androidx.annotation.Keep

@Keep
data class BrightcoveTextTrackSource(
    val src: String? = null
)
