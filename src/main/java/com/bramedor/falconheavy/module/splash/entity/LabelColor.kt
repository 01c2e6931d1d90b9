/*
 * Holds a label's background and text colour strings and merges overrides into them field by
 * field.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LabelColor(
    val background: String?,
    val text: String?,
) {
    /**
     * Each non-null field of newVals replaces ours, and a null newVals returns an equal copy.
     */
    fun combine(newVals: LabelColor?): LabelColor {
        return this.copy(
            background = newVals?.background ?: background,
            text = newVals?.text ?: text,
        )
    }
}
