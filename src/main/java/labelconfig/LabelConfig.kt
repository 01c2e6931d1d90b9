/*
 * Gives the label layout types shorter names: a factory that forwards to buildLabelConf, and
 * read-only extension properties that rename fields of FHLabelConf and DimensionsConf.
 */
package labelconfig

import com.bramedor.falconheavy.module.splash.entity.Label
import label.layout.DimensionsConf
import label.layout.FHLabelConf
import label.layout.buildLabelConf

typealias LabelConfig = FHLabelConf

/**
 * A label badge's configuration: label.layout.buildLabelConf (mode 0 = item, 1 = tile).
 */
object LabelConfigFactory {
    /**
     * All four arguments reach buildLabelConf as given.
     */
    fun create(density: Float, mode: Int, size: Pair<Int, Int>, label: Label?): LabelConfig =
        buildLabelConf(density, mode, size, label)
}

/** FHLabel's names for the configuration's fields. */
val FHLabelConf.hasImage get() = showImage
val DimensionsConf.margin get() = margins
val DimensionsConf.imageSize get() = bounds
val DimensionsConf.maxTextWidth get() = textWidth
val DimensionsConf.maxTextHeight get() = textHeight
