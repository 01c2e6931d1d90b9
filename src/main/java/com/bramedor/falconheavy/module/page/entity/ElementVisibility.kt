/*
 * Single flag for whether an element is shown, serializable with Java.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ElementVisibility(
    val visible: Boolean,
) : Serializable
