/*
 * Bridges collection UI events to a tile action listener and a view. Child clicks are routed by
 * classification to the product or collection handler, and selecting a collection loads its label
 * and its children. The view starts hidden and is shown only once loaded children arrive, while
 * the label is delivered separately, in no fixed order against the children.
 */
package app.collection2

import app.listeners.CollectionCallbacks
import app.listeners.CollectionListener
import app.listeners.TileActionListener
import app.measurement.MeasurementInteractorImpl
import app.util.LabelCache
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile

class CollectionPresenter(val view: CollectionCallbacks, val listener: TileActionListener?) : CollectionListener {
    private val interactor = MeasurementInteractorImpl

    init {
        view.onHide()
    }

    override fun onCollectionChildClicked(child: CollectionChild, tile: Tile?) {
        when (child.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> child.product?.let { p ->
                listener?.onProductClicked(p, tile)
            }
            CollectionChild.CollectionChildClassification.COLLECTION -> child.collection?.let { c ->
                listener?.onCollectionClicked(c, tile)
            }
            else -> Unit
        }
    }

    override fun onCollectionSelected(collection: Collection) {
        // Fetch label
        collection.label?.itemLabelId?.let { id ->
            if (id.isNotEmpty()) LabelCache.loader.getLabel(id) { if (it != null) view.onLabelLoaded(it) }
        }
        // Fetch children
        collection.children?.takeIf { it.isNotEmpty() }?.let { children ->
            loadChildren(interactor, children) { mixedChildren ->
                view.onShow()
                // The loaded list replaces the collection's children in place, so the view
                // receives the same collection object, now holding the mixed children.
                collection.children = mixedChildren
                view.onCollectionLoaded(collection)
            }
        }
    }
}
