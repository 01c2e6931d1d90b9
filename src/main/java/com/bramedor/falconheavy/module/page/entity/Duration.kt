/*
 * Flags for whether a duration is shown and includes seconds.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Duration(
    val visible: Boolean,
    val displaySeconds: Boolean,
) : Serializable
