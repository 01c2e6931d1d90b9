/*
 * Turns flex page events into navigation. Show and collection openings both go to the navigator's
 * collection handler, and products and unavailable products open the product page. Closing the
 * page presses back on the hosting activity. A ready stream launches the TV playback activity by
 * class name, with the stream details as intent extras. The DialogHost members, getContext among
 * them, are delegated to the same navigator, which by default is built from the given context.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.dialog.DialogHost
import app.navigation.PageNavigator
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import n4.PageListener

/**
 * The flex page's listener: shows, collections and products open through PageNavigator (which
 * also hosts the dialogs), a ready stream starts the TV player with the extras it reads, and
 * closing the page goes back.
 */
class PageDataSource(private val fragment: Fragment, context: Context,
                     private val navigator: PageNavigator = PageNavigator(context)) : PageListener, DialogHost by navigator {

    /**
     * Shows are handled exactly like collections, and a null tile is passed through as it is.
     */
    override fun openShow(collection: Collection, tile: Tile?) = navigator.onCollectionClicked(collection, tile)

    override fun openCollection(collection: Collection, tile: Tile?) = navigator.onCollectionClicked(collection, tile)

    override fun openProduct(product: Product, tile: Tile?) = navigator.onProductClicked(product, tile)

    /** A product without a playable stream opens its product page instead. */
    override fun onProductUnavailable(product: Product, tile: Tile?) = openProduct(product, tile)

    override fun closePage() {
        // Nothing happens when the fragment is not attached to an activity.
        fragment.activity?.onBackPressed()
    }

    override fun onStreamReady(contentId: String?, contentModel: CollectionProduct.ModelType?, title: String?,
                               contentRating: String?, entitlementId: String?, preAuthId: String?, isChannel: Boolean?,
                               mediaUri: Uri, format: ProductMediaStream.Format, audioTracks: HashMap<String, String>?,
                               subtitles: HashMap<String, String>?, drmLicenseUrl: Uri?, licenseHeaders: HashMap<String, String>?,
                               drmKeySetId: String?, resumePositionSeconds: Double?, adsUrl: String?, parentalAdvisory: String?) {
        // The context comes from the delegated DialogHost; with none, the stream is dropped
        // without starting the player.
        val context = getContext() ?: return
        // The player activity is named by a string, so renaming it is not caught at compile time.
        // Each extra key must match what the player reads. The start position is passed in seconds
        // as a Double, which may be null.
        context.startActivity(Intent().setClassName(context, "com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity")
            .putExtra("EXTRA_VIDEO_PRODUCT_ID", contentId).putExtra("EXTRA_VIDEO_TITLE", title)
            .putExtra("EXTRA_VIDEO_URI", mediaUri).putExtra("EXTRA_FEATURE_LICENCE_URI", drmLicenseUrl)
            .putExtra("EXTRA_FEATURE_LICENCE_HEADERS", licenseHeaders).putExtra("EXTRA_FEATURE_START_POSITION", resumePositionSeconds)
            .putExtra("EXTRA_VIDEO_AUDIO_TRACKS", audioTracks).putExtra("EXTRA_VIDEO_SUBTITLE_TRACKS", subtitles)
            .putExtra("EXTRA_FEATURE_PRE_AUTH_ID", preAuthId).putExtra("EXTRA_VIDEO_IS_LIVE", isChannel)
            .putExtra("EXTRA_VIDEO_STREAM_TYPE", format).putExtra("EXTRA_FEATURE_ENTITLEMENT_ID", entitlementId)
            .putExtra("EXTRA_VIDEO_PARENTAL_ADVISORY", parentalAdvisory).putExtra("EXTRA_VIDEO_AGE_RATING", contentRating)
            .putExtra("EXTRA_VIDEO_ADS", adsUrl).putExtra("EXTRA_VIDEO_PRODUCT_TYPE", contentModel)
            .putExtra("EXTRA_VIDEO_IS_FEATURE", true))
    }
}
