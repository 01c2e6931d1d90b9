/*
 * Keeps separate display settings for a label's tile and item renderings and merges each one on
 * its own.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LabelDisplay(
    val tile: LabelDisplayConf?,
    val item: LabelDisplayConf?,
) {
    /**
     * If we have a side, it is deep-merged; otherwise newVals' side is taken whole, and it stays
     * null only when both lack it.
     */
    fun combine(newVals: LabelDisplay?): LabelDisplay {
        return this.copy(
            tile = tile?.combine(newVals?.tile) ?: newVals?.tile ?: tile,
            item = item?.combine(newVals?.item) ?: newVals?.item ?: item,
        )
    }
}
