/*
 * Alignment, optional trailer autoplay and tile settings, used by PageConfig for both collection
 * and person pages.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Tile

@Keep
data class PageSetting(
    val alignment: Alignment,
    val autoplayTrailer: Boolean?,
    val tile: Tile?
)
