/*
 * Adapts n4.PageListener to a smaller set of callbacks. Implementers write playStream,
 * onProductClicked and the collection callbacks, and the default members forward the n4 calls to
 * them. Streams pass through unchanged and shows are treated as collections. Openings without a
 * tile are dropped, because the targets need a non-null Tile.
 */
package app.listener

import android.net.Uri
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream

/**
 * The page listener under the names app.product.ProductPageNavigator uses: playStream is
 * onStreamReady, the click callbacks are the open calls (for a tile that is there).
 */
interface PageListener : n4.PageListener {
    /**
     * Receives every argument of onStreamReady, in the same order and unchanged.
     */
    fun playStream(contentId: String?, contentModel: CollectionProduct.ModelType?, title: String?,
                   contentRating: String?, entitlementId: String?, preAuthId: String?, isChannel: Boolean?,
                   mediaUri: Uri, format: ProductMediaStream.Format, audioTracks: HashMap<String, String>?,
                   subtitles: HashMap<String, String>?, drmLicenseUrl: Uri?, licenseHeaders: HashMap<String, String>?,
                   drmKeySetId: String?, resumePositionSeconds: Double?, adsUrl: String?, parentalAdvisory: String?)
    fun onProductClicked(product: Product, tile: Tile)
    /**
     * None of the default members below call this one.
     */
    fun onCollectionFocused(collection: Collection, tile: Tile)
    fun onCollectionClicked(collection: Collection, tile: Tile)

    override fun onStreamReady(contentId: String?, contentModel: CollectionProduct.ModelType?, title: String?,
                               contentRating: String?, entitlementId: String?, preAuthId: String?, isChannel: Boolean?,
                               mediaUri: Uri, format: ProductMediaStream.Format, audioTracks: HashMap<String, String>?,
                               subtitles: HashMap<String, String>?, drmLicenseUrl: Uri?, licenseHeaders: HashMap<String, String>?,
                               drmKeySetId: String?, resumePositionSeconds: Double?, adsUrl: String?, parentalAdvisory: String?) =
        playStream(contentId, contentModel, title, contentRating, entitlementId, preAuthId, isChannel, mediaUri, format,
            audioTracks, subtitles, drmLicenseUrl, licenseHeaders, drmKeySetId, resumePositionSeconds, adsUrl, parentalAdvisory)
    /**
     * Shows reach onCollectionClicked through openCollection, so they share its null-tile rule.
     */
    override fun openShow(collection: Collection, tile: Tile?) = openCollection(collection, tile)
    /**
     * A null tile makes this a no-op, so a collection opened without tile settings is never shown.
     */
    override fun openCollection(collection: Collection, tile: Tile?) { tile?.let { onCollectionClicked(collection, it) } }
    override fun openProduct(product: Product, tile: Tile?) { tile?.let { onProductClicked(product, it) } }
    /**
     * This and closePage are no-ops by default, so an unavailable product and a page close are
     * ignored unless an implementer overrides them.
     */
    override fun onProductUnavailable(product: Product, tile: Tile?) = Unit
    override fun closePage() = Unit
}
