/*
 * Label with required id and name, plus optional display and image.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class Label(
    val id: String,
    val name: String,
    val display: LabelDisplay?,
    val image: LabelImageRendition?
)
