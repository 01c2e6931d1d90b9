package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.product.entity.ProductMediaTrailer
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Additional metadata associated with a content item.
 *
 * This class is a data model that encapsulates extended information for a content item,
 * including availability information, trailer information, video progress, features like
 * audio tracks and subtitles, and associated label information.
 *
 * @property availability The availability information for the content.
 * @property trailer The trailer information associated with the content.
 * @property progress The video progress data, if applicable.
 * @property feature The features of the content, such as audio tracks and subtitles.
 * @property label The label IDs associated with the content.
 */
@Keep
data class Extend(
    @SerializedName("availability")
    val availability: Availability?,
    @SerializedName("trailer")
    val trailer: ProductMediaTrailer?,
    @SerializedName("progress")
    val progress: VideoProgress?,
    @SerializedName("feature")
    val feature: ExtendFeature?,
    @SerializedName("label")
    val label: LabelIds?
) : Serializable
