/*
 * Gathers a content item's availability data from JSON, with keys matching the property names.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import com.bramedor.falconheavy.module.product.entity.ProductPrice

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Without a no-arg constructor, Gson leaves absent keys at field defaults: fvod and entitled
 * become false, and the nullable fields stay null.
 */
@Keep
data class Availability(
    @SerializedName("comingSoon")
    val comingSoon: ComingSoon?,
    @SerializedName("fvod")
    val fvod: Boolean,
    @SerializedName("tvod")
    val tvod: ProductPrice?,
    @SerializedName("tvodMidday")
    val tvodMidday: ProductPrice?,
    @SerializedName("svod")
    val svod: List<String>?,
    @SerializedName("entitled")
    val entitled: Boolean,
): Serializable
