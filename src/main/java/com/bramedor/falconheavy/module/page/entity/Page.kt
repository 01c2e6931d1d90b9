package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Page carries no serialized names, so its property names must match the payload keys exactly.
 */
@Keep
data class Page(
    val id: String,
    val reference: String,
    val template: TemplateType?,
    val columnRatio: String?,
    val name: PageVisibility?,
    val description: PageVisibility?,
    val image: PageVisibility?,
    val images: ImagesSource?,
    val visibility: PageVisibility?,
    val elements: List<PageElement>?,
    val ageRating: String?,
    val links: ImageAPI?

): Serializable
