package com.bramedor.falconheavy.module.contributor.entity

import androidx.annotation.Keep

import com.bramedor.falconheavy.module.page.entity.ImageAPI
import com.bramedor.falconheavy.module.page.entity.ImageSource
import com.bramedor.falconheavy.module.page.entity.ImagesSource

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serializable so it can be passed in a Bundle or Intent; typeId and role are mutable and left out
 * of the JSON mapping.
 */
@Keep
data class Person(
    @JsonName("id")
    val id: String,
    @JsonName("firstName")
    val firstName: String?,
    @JsonName("lastName")
    val lastName: String?,
    @JsonName("description")
    val description: String?,
    @JsonName("image")
    val image: ImageSource?,
    @JsonName("images")
    val images: ImagesSource?,
    @JsonName("links")
    val links: ImageAPI?,
    var typeId: String? = null,
    var role: String? = null
) : Serializable
