/*
 * Gson-mapped child entry of a collection, typed by classification and id; product and collection
 * default to null and can be set after parsing.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CollectionChild(
    @SerializedName("classification")
    val classification: CollectionChildClassification,
    @SerializedName("id")
    val id: String,
    var product: Product? = null,
    var collection: Collection? = null,
) : Serializable {

    @Keep
    enum class CollectionChildClassification {
        @SerializedName("product")
        PRODUCT,

        @SerializedName("collection")
        COLLECTION
    }

}
