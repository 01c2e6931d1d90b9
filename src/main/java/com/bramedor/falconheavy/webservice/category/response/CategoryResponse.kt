/*
 * Holds one page of categories together with the links required by NextableResponse, which let a
 * caller request the following page.
 */
package com.bramedor.falconheavy.webservice.category.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.splash.entity.Category
import com.bramedor.falconheavy.util.NextableResponse
import com.bramedor.falconheavy.util.NextableResponseLinks

/**
 * Both fields are nullable, so a page without data or links still maps.
 */
@Keep
data class CategoryResponse(
    val data: MutableList<Category>?,
    override val links: NextableResponseLinks?
) : NextableResponse
