/*
 * Turns each presenter request into an Android action on the product page activity: reading a
 * preference, starting an activity with extras, or showing a dialog. Nothing is stored beyond the
 * activity reference, so every call works on the activity's current state. Playback intents name
 * their target by class and carry all their data as extras under fixed string keys, which the
 * player must read under the same names.
 */
package datasource

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import com.bramedor.falconheavy.tv.product.view.PurchaseLauncher
import contract.PurchaseController

/**
 * The product page's purchase controller: the signed-in user from the session prefs, rentals
 * through PurchaseLauncher, playback in the TV player, other products on their own page, and
 * dialogs on the activity.
 */
class ContributorSource(private val activity: ProductPageActivity) : PurchaseController {

    override fun getContext(): Context = activity

    /**
     * Reads PREFS_USER_ID from the private SHARED_PREFERENCES file. takeIf turns an empty stored
     * value into null, so a missing key and an empty value both mean no user; a stored id such as
     * u1 is returned as it is.
     */
    override fun getUser(): String? = activity.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getString("PREFS_USER_ID", null)?.takeIf { it.isNotEmpty() }

    override fun submit(product: Product, price: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String) {
        PurchaseLauncher(activity, product).invoke()
    }

    override fun handleProduct(product: Product, tile: Tile?) {
        // The product goes in as the EXTRA_COLLECTIONPRODUCT extra of a new ProductPageActivity.
        // Its type must therefore be Parcelable or Serializable for putExtra to accept it.
        activity.startActivity(Intent(activity, ProductPageActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", product))
    }

    override fun playStream(productId: String, title: String?, isFeature: Boolean, streamUri: Uri, format: ProductMediaStream.Format) {
        // playerIntent names the player class as a string, so a wrong name only shows up as
        // ActivityNotFoundException when startActivity runs.
        activity.startActivity(playerIntent()
            .putExtra("EXTRA_VIDEO_PRODUCT_ID", productId)
            .putExtra("EXTRA_VIDEO_TITLE", title)
            .putExtra("EXTRA_VIDEO_URI", streamUri)
            .putExtra("EXTRA_VIDEO_STREAM_TYPE", format)
            .putExtra("EXTRA_VIDEO_IS_FEATURE", isFeature))
    }

    override fun submitStream(
        productId: String, productType: CollectionProduct.ModelType?, productName: String?, ageRating: String?,
        entitlementId: String?, streamTitle: String?, isChannel: Boolean, streamUri: Uri,
        selectedFormat: ProductMediaStream.Format, audioTracks: HashMap<String, String>?, subtitles: HashMap<String, String>?,
        licenseUri: Uri?, licenseHeaders: HashMap<String, String>?, checksum: String?, videoStart: Double, videoAds: String?
    ) {
        // Unlike playStream, which forwards the caller's isFeature, this path always marks the
        // stream as a feature. isChannel is sent under EXTRA_VIDEO_IS_LIVE.
        activity.startActivity(playerIntent()
            .putExtra("EXTRA_VIDEO_PRODUCT_ID", productId)
            .putExtra("EXTRA_VIDEO_PRODUCT_TYPE", productType)
            .putExtra("EXTRA_VIDEO_TITLE", productName)
            .putExtra("EXTRA_VIDEO_AGE_RATING", ageRating)
            .putExtra("EXTRA_FEATURE_ENTITLEMENT_ID", entitlementId)
            .putExtra("EXTRA_FEATURE_PRE_AUTH_ID", streamTitle)
            .putExtra("EXTRA_VIDEO_IS_LIVE", isChannel)
            .putExtra("EXTRA_VIDEO_URI", streamUri)
            .putExtra("EXTRA_VIDEO_STREAM_TYPE", selectedFormat)
            .putExtra("EXTRA_VIDEO_AUDIO_TRACKS", audioTracks)
            .putExtra("EXTRA_VIDEO_SUBTITLE_TRACKS", subtitles)
            .putExtra("EXTRA_FEATURE_LICENCE_URI", licenseUri)
            .putExtra("EXTRA_FEATURE_LICENCE_HEADERS", licenseHeaders)
            .putExtra("EXTRA_FEATURE_START_POSITION", videoStart)
            .putExtra("EXTRA_VIDEO_ADS", videoAds)
            .putExtra("EXTRA_VIDEO_IS_FEATURE", true))
    }

    /** The TV player, named by class so this page does not depend on the player's code. */
    private fun playerIntent() = Intent().setClassName(activity, "com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity")

    /**
     * The negative button text is paired with a null listener, and a null negButtonText is passed
     * on as null.
     */
    override fun showDialog(title: String?, description: String?, posButton: Pair<String, DialogInterface.OnClickListener?>?, negButtonText: String?) =
        DialogHost.DialogHostDefaults.showAlertDialog(this, title, description, posButton, negButtonText?.let { it to null })

    /**
     * Here activity is the parameter, which shadows this class's own activity property; it is
     * passed on to relaunchActivity.
     */
    override fun openInvitationPage(activity: InvitationPageActivity) = relaunchActivity(activity)
}
