/*
 * Product-page settings: alignment, optional trailer autoplay, category and person type lists, and
 * a show-contributors flag.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Alignment

@Keep
data class ProductSetting(
    val alignment: Alignment,
    val autoplayTrailer: Boolean?,
    val categoryTypes: List<String>?,
    val personTypes: List<String>?,
    val showContributors: Boolean?
)
