/*
 * Identifiers for a label's master image and its optional tile and item variants.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LabelImageRendition(
    val master: String,
    val tile: String?,
    val item: String?,
) {
    /**
     * Because master is non-null, it keeps our value unless newVals supplies one, and tile and
     * item follow the same rule.
     */
    fun combine(newVals: LabelImageRendition?): LabelImageRendition {
        return this.copy(
            master = newVals?.master ?: master,
            tile = newVals?.tile ?: tile,
            item = newVals?.item ?: item,
        )
    }
}
