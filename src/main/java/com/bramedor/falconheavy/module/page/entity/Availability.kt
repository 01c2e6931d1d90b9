package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep

import com.bramedor.falconheavy.module.product.entity.ProductPrice

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonName

/**
 * fvod and entitled are non-null flags; tvod, tvodMidday, svod and comingSoon are null when that
 * option does not apply.
 */
@Keep
data class Availability(
    @JsonName("comingSoon")
    val comingSoon: ComingSoon?,
    @JsonName("fvod")
    val fvod: Boolean,
    @JsonName("tvod")
    val tvod: ProductPrice?,
    @JsonName("tvodMidday")
    val tvodMidday: ProductPrice?,
    @JsonName("svod")
    val svod: List<String>?,
    @JsonName("entitled")
    val entitled: Boolean,
): Serializable
