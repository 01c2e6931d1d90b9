/*
 * Display settings for one label rendering; combine lays a newer config over this one and hands
 * the margin and colour merges to their own combine.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class LabelDisplayConf(
    val cornerStyle: LabelCornerStyle?,
    val position: LabelPosition?,
    val margin: LabelMargins?,
    val size: LabelSize?,
    val color: LabelColor?,
    val enabled: Boolean?,
) {
    /**
     * Scalar fields take newVals' non-null value, so overriding only the horizontal margin still
     * keeps our vertical one.
     */
    fun combine(newVals: LabelDisplayConf?): LabelDisplayConf {
        return this.copy(
            cornerStyle = newVals?.cornerStyle ?: cornerStyle,
            position = newVals?.position ?: position,
            margin = margin?.combine(newVals?.margin) ?: newVals?.margin ?: margin,
            size = newVals?.size ?: size,
            color = color?.combine(newVals?.color) ?: newVals?.color ?: color,
            enabled = newVals?.enabled ?: enabled,
        )
    }
}
