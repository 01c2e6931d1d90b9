/*
 * Search settings: a required collection string, with an optional tile and enabled flag.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Tile

@Keep
data class SearchConfig(
    val suggestedCollection: String,
    val tile: Tile?,
    val enabled: Boolean?
)
