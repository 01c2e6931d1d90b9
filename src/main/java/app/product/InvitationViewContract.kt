/*
 * Declares callbacks only; the implementing host supplies every behaviour, and callers hand over
 * purchase, product and stream details as plain values rather than as one bundled object.
 */
package app.product

import android.net.Uri
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import java.util.HashMap

/**
 * A dialog host that is also told of purchase choices, product choices and streams to play.
 */
interface InvitationViewContract : DialogHost {
    /**
     * The price, viewing window and access window arrive as ready-made strings, so the
     * implementation does no formatting of its own.
     */
    fun onPurchaseOptionSelected(product: Product, price: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)

    fun onProductSelected(product: Product, epgInfo: Tile?)

    /**
     * Here the stream URL may be null; playStream below requires a non-null URL and a non-null
     * parental advisory.
     */
    fun startStream(id: String?, title: String?, isFree: Boolean?, streamUrl: Uri?, streamType: ProductMediaStream.Format)

    /**
     * Only streamUrl, streamType and parentalAdvisory are non-null; headers, player parameters,
     * DRM values, start position and language may each be absent.
     */
    fun playStream(
        id: String?, type: CollectionProduct.ModelType?, title: String?, subtitle: String?, description: String?,
        thumbnailId: String?, isFree: Boolean?, streamUrl: Uri, streamType: ProductMediaStream.Format,
        headers: HashMap<String, String>?, playerParams: HashMap<String, String>?, drmConstraintUri: Uri?,
        drmHeaders: HashMap<String, String>?, drmLicenseUri: String?, position: Double?, language: String?,
        parentalAdvisory: String
    )
}
