package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields without b_2 are mutable defaults, meant to be filled in after parsing; like Page, this
 * class is Serializable.
 */
@Keep
data class PageElement(
    @b_2("type") val type: PageElementType,
    @b_2("collectionId") val collectionId: String?,
    @b_2("name") val name: PageVisibility?,
    val bannerName: String? = null,
    @b_2("description") val description: PageVisibility?,
    @b_2("tile") val tile: Tile?,
    @b_2("navigationIndicators") val navigationIndicators: ProgressBar?,
    var collection: Collection? = null,
    var leftPadding: PaddingType? = null,
    var rightPadding: PaddingType? = null,
    var text: String? = null,
    var alignment: Alignment? = null,
    var url: String? = null,
    var imageId: String? = null,
    var imageScalingMode: ImageScalingMode? = null
) : Serializable
