package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Represents the focus attributes for a UI element.
 *
 * This class encapsulates the properties related to focus styling, specifically
 * whether a border or shadow should be applied to the UI element when it is in
 * focus.
 *
 * @property border Indicates whether a border should be applied when the element is focused.
 * @property shadow Indicates whether a shadow should be applied when the element is focused.
 */
@Keep
data class Focus(
    val border: Boolean,
    val shadow: Boolean
) : Serializable
