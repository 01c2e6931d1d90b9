/*
 * Declares what the product page's presenter delegates. getUser yields the signed-in user id or
 * null. submit starts a purchase with a price, a purchase type and viewing and access windows, and
 * handleProduct opens another product. playStream is the short playback path (id, title, feature
 * flag, URI, format). submitStream adds tracks, licence URI and headers, entitlement, start
 * position and ads. Dialog methods come through DialogHost.
 */
package contract

import android.net.Uri
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream

/**
 * What the product-page presenter hands off: the signed-in user, purchases, playback and
 * products it cannot play here; errors are shown through its dialogs.
 */
interface PurchaseController : DialogHost {
    fun getUser(): String?
    fun submit(product: Product, price: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
    fun handleProduct(product: Product, tile: Tile?)
    fun playStream(productId: String, title: String?, isFeature: Boolean, streamUri: Uri, format: ProductMediaStream.Format)
    fun submitStream(
        productId: String, productType: CollectionProduct.ModelType?, productName: String?, ageRating: String?,
        entitlementId: String?, streamTitle: String?, isChannel: Boolean, streamUri: Uri,
        selectedFormat: ProductMediaStream.Format, audioTracks: HashMap<String, String>?, subtitles: HashMap<String, String>?,
        licenseUri: Uri?, licenseHeaders: HashMap<String, String>?, checksum: String?, videoStart: Double, videoAds: String?
    )
}
