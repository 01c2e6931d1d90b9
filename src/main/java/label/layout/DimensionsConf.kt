/*
 * Holds the pixel sizes, alignment and corner radius that buildLabelConf computes for one label.
 */
package label.layout

import android.graphics.Point

data class DimensionsConf(
    val bounds: Point,
    val margins: Point,
    val alignment: String,
    val textSize: Int,
    val textWidth: Int,
    val textHeight: Int,
    val cornerRadius: Int,
)
