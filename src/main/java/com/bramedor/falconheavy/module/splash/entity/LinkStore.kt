/*
 * Settings for one link: its kind, nullable destination fields, light and dark image ids, and
 * display options.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LinkStore(
    val id: String,
    val type: LinkType,
    val name: String,
    val url: String?,
    val itemId: String?,
    val lightImageId: String?,
    val darkImageId: String?,
    val display: LinkDisplay,
    val openNewTab: Boolean,
    val background: LabelBackground,
    val systemPage: LabelSystemPage?,
)
