/*
 * Declares where a search result can lead. Each open method takes the chosen entity and the tile
 * it came from, which may be null. play starts playback directly and, unlike the product page's
 * submitStream path, takes a nullable format plus a preAuthId, a keySetId and a parentalAdvisory.
 * Errors are shown through the dialog methods inherited from DialogHost.
 */
package contract

import android.net.Uri
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream

/**
 * Where a search result leads: a product, show or collection page, or straight to playback; it
 * also shows the search's error dialogs.
 */
interface SearchNavigator : DialogHost {
    fun openProduct(product: Product, tile: Tile?)
    fun openShow(collection: Collection, tile: Tile?)
    fun openCollection(collection: Collection, tile: Tile?)
    fun play(
        productId: String,
        productType: CollectionProduct.ModelType?,
        title: String?,
        ageRating: String?,
        entitlementId: String?,
        preAuthId: String?,
        isChannel: Boolean,
        uri: Uri,
        format: ProductMediaStream.Format?,
        audioTracks: HashMap<String, String>?,
        subtitles: HashMap<String, String>?,
        licenceUri: Uri?,
        licenceHeaders: HashMap<String, String>?,
        keySetId: String?,
        startPosition: Double,
        adsUrl: String?,
        parentalAdvisory: String?
    )
}
