package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Fields without a serialized name are mutable defaults, meant to be filled in after parsing; like
 * Page, this class is Serializable.
 */
@Keep
data class PageElement(
    @SerializedName("type") val type: PageElementType,
    @SerializedName("collectionId") val collectionId: String?,
    @SerializedName("name") val name: PageVisibility?,
    val bannerName: String? = null,
    @SerializedName("description") val description: PageVisibility?,
    @SerializedName("tile") val tile: Tile?,
    @SerializedName("navigationIndicators") val navigationIndicators: ProgressBar?,
    var collection: Collection? = null,
    var leftPadding: PaddingType? = null,
    var rightPadding: PaddingType? = null,
    var text: String? = null,
    var alignment: Alignment? = null,
    var url: String? = null,
    var imageId: String? = null,
    var imageScalingMode: ImageScalingMode? = null
) : Serializable
