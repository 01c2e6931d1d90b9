/*
 * Holds one contributor's profile as Gson builds it from JSON. It is Serializable so it can be
 * carried through Java serialization.
 */
package com.bramedor.falconheavy.module.contributor.entity

import androidx.annotation.Keep

import com.bramedor.falconheavy.module.page.entity.ImageAPI
import com.bramedor.falconheavy.module.page.entity.ImageSource
import com.bramedor.falconheavy.module.page.entity.ImagesSource

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * typeId and role are mutable, default to null and have no SerializedName, so they can be set
 * after construction.
 */
@Keep
data class Person(
    @SerializedName("id")
    val id: String,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: ImageSource?,
    @SerializedName("images")
    val images: ImagesSource?,
    @SerializedName("links")
    val links: ImageAPI?,
    var typeId: String? = null,
    var role: String? = null
) : Serializable
