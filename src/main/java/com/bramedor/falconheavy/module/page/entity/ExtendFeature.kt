package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Features associated with extended content.
 *
 * This class represents the additional features of extended content, including audio tracks
 * and subtitles.
 *
 * @property audioTracks A list of available audio tracks for the content.
 * @property subtitles A list of available subtitles for the content.
 */
@Keep
data class ExtendFeature(
    @SerializedName("audioTracks") val audioTracks: List<String>?,
    @SerializedName("subtitles") val subtitles: List<String>?
) : Serializable
