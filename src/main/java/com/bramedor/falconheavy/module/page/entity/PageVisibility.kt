/*
 * Serializable holder pairing a visibility flag with an alignment and an optional string value.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PageVisibility(
    val value: String? = null,
    val alignment: Alignment,
    val visible: Boolean) : Serializable
