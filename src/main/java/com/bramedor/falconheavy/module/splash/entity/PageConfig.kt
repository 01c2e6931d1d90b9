/*
 * Groups a straight-to-feature flag with optional collection, product, person and search settings.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class PageConfig(
    val straightToFeature: Boolean,
    val collection: PageSetting?,
    val product: ProductSetting?,
    val person: PageSetting?,
    val search: SearchConfig?
)
