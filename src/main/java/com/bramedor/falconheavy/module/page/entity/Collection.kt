/*
 * Gson-mapped collection record that implements CollectionProduct, with display text, images,
 * links and a nested list of children. Two values are derived rather than read from JSON: the
 * label comes from the optional extend block, and the detail line counts the children and appends
 * a localized season word.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import app.util.LocalizedStrings
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Collection(
    @SerializedName("id")
    override val id: String,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("type")
    override val type: CollectionProduct.ModelType?,
    @SerializedName("visibleFrom")
    val visibleFrom: String,
    @SerializedName("visibleTo")
    val visibleTo: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("name")
    override val name: String,
    @SerializedName("description")
    override val description: String?,
    @SerializedName("shortDescription")
    override val shortDescription: String?,
    @SerializedName("image")
    override val image: ImageSource?,
    @SerializedName("images")
    override val images: ImagesSource?,
    @SerializedName("children")
    var children: List<CollectionChild>?,
    @SerializedName("links")
    override val links: ImageAPI?,
    @SerializedName("ageRating")
    override val ageRating: String?,
    @SerializedName("extend")
    val extend: CollectionExtend? = null,
    override var tvShowName: String? = null,
    override val released: String? = null,
    override val categories: List<String>? = null,
    override var persons: List<ProductPerson>? = null,
    override var seasonNumber: Int? = null,
) : CollectionProduct, Serializable {

    /**
     * Null when the JSON had no extend block or that block had no label.
     */
    override val label: LabelIds?
        get() = extend?.label

    /**
     * Gives "1 " plus the singular key's string for one child, or "3 " plus the plural key's
     * string for three; zero children also takes the plural key, and a null children list gives
     * null.
     */
    override val detail: String?
        get() = children?.size?.let {
            "$it " + LocalizedStrings.get(
                if (it == 1) {
                    "common.shows.season"
                } else {
                    "common.shows.seasons"
                }
            )
        }

}
