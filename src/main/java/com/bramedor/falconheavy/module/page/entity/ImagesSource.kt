package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only thumbnail is non-null, so every image source must carry one; hero and poster may be absent.
 */
@Keep
data class ImagesSource(
    @b_2("thumbnail") val thumbnail: String,
    @b_2("hero") val hero: String?,
    @b_2("poster") val poster: String?,
): Serializable
