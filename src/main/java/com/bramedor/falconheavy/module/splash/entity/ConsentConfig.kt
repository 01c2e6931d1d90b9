/*
 * Holds a single nullable SourcePoint entry for consent settings.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class ConsentConfig(val sourcePoint: SourcePoint?)
