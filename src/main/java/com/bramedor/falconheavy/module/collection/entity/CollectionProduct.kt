/*
 * Describes the fields that collection entries expose, so different product classes can be handled
 * through one type. ModelType is nested so that Gson can turn a JSON type string into a constant.
 * Both the interface's implementers and the enum can be carried through Java serialization.
 */
package com.bramedor.falconheavy.module.collection.entity

import androidx.annotation.Keep

import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.bramedor.falconheavy.module.page.entity.ImageAPI
import com.bramedor.falconheavy.module.page.entity.ImageSource
import com.bramedor.falconheavy.module.page.entity.ImagesSource
import com.bramedor.falconheavy.module.page.entity.LabelIds

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Product shape shared by collection entries; id and name are always present, the rest may be
 * null.
 */
interface CollectionProduct {
    val id: String
    val name: String
    val label: LabelIds?
    val shortDescription: String?
    val description: String?
    val detail: String?
    val image: ImageSource?
    val images: ImagesSource?
    val links: ImageAPI?
    val persons: List<ProductPerson>?
    val type: ModelType?
    val tvShowName: String?
    val released: String?
    val seasonNumber: Int?
    val categories: List<String>?
    val ageRating: String?

    @Keep
    enum class ModelType : Serializable {
        // Gson reads and writes these constants by the SerializedName strings, not by their Kotlin
        // names, so the lowercase and uppercase constants can share JSON values.
        @SerializedName("generic")
        generic,
        @SerializedName("season")
        season,
        @SerializedName("dynamic")
        dynamic,
        @SerializedName("show")
        show,
        @SerializedName("generic")
        GENERIC,
        @SerializedName("episode")
        EPISODE,
        @SerializedName("channel")
        CHANNEL,
        @SerializedName("live-event")
        LIVEEVENT
    }
}
