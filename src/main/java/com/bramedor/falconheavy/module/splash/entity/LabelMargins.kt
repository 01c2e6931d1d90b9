/*
 * Optional vertical and horizontal margin steps for a label, merged one axis at a time.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LabelMargins(
    val vertical: LabelMarginSize?,
    val horizontal: LabelMarginSize?,
) {
    /**
     * Each axis takes newVals' step when it is set and otherwise keeps ours.
     */
    fun combine(newVals: LabelMargins?): LabelMargins {
        return this.copy(
            vertical = newVals?.vertical ?: vertical,
            horizontal = newVals?.horizontal ?: horizontal,
        )
    }
}
