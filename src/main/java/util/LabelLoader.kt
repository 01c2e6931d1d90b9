package util

import app.util.LabelCache
import com.bramedor.falconheavy.module.splash.entity.Label

/** Loads one label through the shared label cache. */
object LabelLoader {
    /**
     * The callback must handle a null label.
     */
    fun load(labelId: String, callback: (Label?) -> Unit) = LabelCache.loader.getLabel(labelId, callback)
}
