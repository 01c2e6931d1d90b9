/*
 * Serializable flag telling whether a progress bar should be shown.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProgressBar(val visible: Boolean): Serializable
