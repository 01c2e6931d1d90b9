/*
 * Extends CollectionChildLoader with two events: a Collection being selected, and a
 * CollectionChild being clicked, with its Tile if there is one.
 */
package app.listeners

import app.collection.CollectionChildLoader
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile

interface CollectionListener : CollectionChildLoader {

    fun onCollectionSelected(collection: Collection)

    fun onCollectionChildClicked(collectionChild: CollectionChild, tile: Tile?)
}
