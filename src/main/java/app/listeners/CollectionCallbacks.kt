/*
 * Receives a loaded Collection or Label, and is told when to show or hide.
 */
package app.listeners

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.splash.entity.Label

interface CollectionCallbacks {

    fun onCollectionLoaded(collection: Collection)

    fun onShow()

    fun onHide()

    fun onLabelLoaded(label: Label)
}
