package app.listeners

import app.dialog.DialogHost
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile

/**
 * Combines tile click handling with the dialog host, so anyone who implements it must supply both.
 */
interface TileActionListener : DialogHost {

    /**
     * Opens the product page for the given product.
     */
    fun onProductClicked(product: Product?, tile: Tile?)

    /**
     * Opens the collection page for the given collection.
     */
    fun onCollectionClicked(collection: Collection?, tile: Tile?)
}
