package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Unlike ProductMediaFeature, audioTracks and subtitles here are non-null Pair values, not
 * nullable maps.
 */
@Keep
data class ProductMediaTrailer (
    @SerializedName("streams") val streams: List<ProductMediaStream>,
    @SerializedName("audioTracks") val audioTracks: Pair<String, String>,
    @SerializedName("subtitles") val subtitles: Pair<String, String>,
) : Serializable
