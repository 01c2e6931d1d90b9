package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import kotlin.Pair as Pair2
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike ProductMediaFeature, audioTracks and subtitles here are non-null Pair2 values, not
 * nullable maps.
 */
@Keep
data class ProductMediaTrailer (
    @b_2("streams") val streams: List<ProductMediaStream>,
    @b_2("audioTracks") val audioTracks: Pair2<String, String>,
    @b_2("subtitles") val subtitles: Pair2<String, String>,
) : Serializable
