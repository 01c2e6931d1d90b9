/*
 * Carries out the product page's purchase, navigation and playback requests by starting activities
 * from the activity it holds, which also serves as the context. The user id comes from shared
 * preferences.
 */
package r3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bramedor.falconheavy.mobile.purchase.view.PurchaseActivity
import com.bramedor.falconheavy.mobile.video.view.FeaturePlayerActivity
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import contract.PurchaseController

/**
 * The mobile product page's purchase controller: rentals go through the purchase-code screen,
 * playback to the feature player, other products to their own page.
 */
class ProductPageNavigator(private val activity: Activity) : PurchaseController {

    override fun getContext(): Context = activity

    /**
     * A missing stored id and an empty one both come back as null, so callers only need to check
     * for null.
     */
    override fun getUser(): String? = activity.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getString("PREFS_USER_ID", null)?.takeIf { it.isNotEmpty() }

    /**
     * The product goes into the intent under EXTRA_COLLECTIONPRODUCT, the same key handleProduct
     * uses.
     */
    override fun submit(product: Product, price: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String) {
        activity.startActivity(Intent(activity, PurchaseActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", product))
    }

    /**
     * activity::class.java is the running activity's own class, so opening another product starts
     * a new copy of the same screen. It carries that product and the tile, and the tile is added
     * even when it is null.
     */
    override fun handleProduct(product: Product, tile: Tile?) {
        activity.startActivity(Intent(activity, activity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", product).putExtra("EXTRA_TILE", tile))
    }

    /**
     * The feature player is started with an intent that carries no extras.
     */
    override fun playStream(productId: String, title: String?, isFeature: Boolean, streamUri: Uri, format: ProductMediaStream.Format) {
        activity.startActivity(Intent(activity, FeaturePlayerActivity::class.java))
    }

    /**
     * Like playStream, this only starts FeaturePlayerActivity, and none of the stream arguments go
     * into the intent.
     */
    override fun submitStream(
        productId: String, productType: CollectionProduct.ModelType?, productName: String?, ageRating: String?,
        entitlementId: String?, streamTitle: String?, isChannel: Boolean, streamUri: Uri,
        selectedFormat: ProductMediaStream.Format, audioTracks: HashMap<String, String>?, subtitles: HashMap<String, String>?,
        licenseUri: Uri?, licenseHeaders: HashMap<String, String>?, checksum: String?, videoStart: Double, videoAds: String?
    ) {
        activity.startActivity(Intent(activity, FeaturePlayerActivity::class.java))
    }
}
