package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents the image associated with an API response.
 *
 * This class encapsulates details about an image that can be returned
 * from an API. It conforms to the Serializable interface for easy
 * serialization.
 *
 * @property image The path or URL of the image related to the API response.
 */
@Keep
data class ImageAPI(
    @SerializedName("image")
    val image: String
) : Serializable
