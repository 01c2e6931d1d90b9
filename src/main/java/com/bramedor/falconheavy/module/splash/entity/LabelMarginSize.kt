/*
 * Margin steps, each carrying its size in dp, from 0 up to 36.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
enum class LabelMarginSize(val dp: Int) {
    none(0),
    small(12),
    medium(24),
    large(36),
}
