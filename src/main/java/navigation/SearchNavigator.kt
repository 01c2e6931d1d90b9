/*
 * Carries out the TV search screen's navigation using only the context it was built with. Product,
 * show and collection opens go to Navigation.Launcher with that context and this navigator. play
 * packs every playback argument into an Intent for TVVideoPlaybackActivity and starts it in a new
 * task. The AppNavigator alias lets the search presenter name this class by that name.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation2.Navigation
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity

/** The search presenter's navigator type. */
typealias AppNavigator = SearchNavigator

/**
 * The TV search page's navigator: pages open through the shared launcher, playback starts the TV
 * player with its extras, and dialogs are the DialogHost defaults.
 */
class SearchNavigator(private val appContext: Context) : contract.SearchNavigator {

    /**
     * Always returns the stored context, never null, although the type allows null.
     */
    override fun getContext(): Context? = appContext

    override fun openProduct(product: Product, tile: Tile?) {
        // This navigator is handed to the launcher along with the product and a possibly null
        // tile.
        Navigation.Launcher.openProductPage(appContext, this, product, tile)
    }

    override fun openShow(collection: Collection, tile: Tile?) {
        // Shows and collections are not told apart here: openShow makes the same launcher call as
        // openCollection.
        Navigation.Launcher.openCollectionPage(appContext, this, collection, tile)
    }

    override fun openCollection(collection: Collection, tile: Tile?) {
        Navigation.Launcher.openCollectionPage(appContext, this, collection, tile)
    }

    override fun play(
        productId: String, productType: CollectionProduct.ModelType?, title: String?, ageRating: String?,
        entitlementId: String?, preAuthId: String?, isChannel: Boolean, uri: Uri, format: ProductMediaStream.Format?,
        audioTracks: HashMap<String, String>?, subtitles: HashMap<String, String>?, licenceUri: Uri?,
        licenceHeaders: HashMap<String, String>?, keySetId: String?, startPosition: Double, adsUrl: String?,
        parentalAdvisory: String?
    ) {
        // The player must read each extra under the same string key. The HashMaps go in as
        // Serializable extras, the start position as a Double, and EXTRA_VIDEO_IS_FEATURE is
        // always true for playback started from search.
        val intent = Intent(appContext, TVVideoPlaybackActivity::class.java)
            .putExtra("EXTRA_VIDEO_PRODUCT_ID", productId)
            .putExtra("EXTRA_VIDEO_PRODUCT_TYPE", productType)
            .putExtra("EXTRA_VIDEO_TITLE", title)
            .putExtra("EXTRA_VIDEO_AGE_RATING", ageRating)
            .putExtra("EXTRA_FEATURE_ENTITLEMENT_ID", entitlementId)
            .putExtra("EXTRA_FEATURE_PRE_AUTH_ID", preAuthId)
            .putExtra("EXTRA_VIDEO_IS_LIVE", isChannel)
            .putExtra("EXTRA_VIDEO_URI", uri)
            .putExtra("EXTRA_VIDEO_STREAM_TYPE", format)
            .putExtra("EXTRA_VIDEO_AUDIO_TRACKS", audioTracks)
            .putExtra("EXTRA_VIDEO_SUBTITLE_TRACKS", subtitles)
            .putExtra("EXTRA_FEATURE_LICENCE_URI", licenceUri)
            .putExtra("EXTRA_FEATURE_LICENCE_HEADERS", licenceHeaders)
            .putExtra("EXTRA_FEATURE_START_POSITION", startPosition)
            .putExtra("EXTRA_VIDEO_ADS", adsUrl)
            .putExtra("EXTRA_VIDEO_PARENTAL_ADVISORY", parentalAdvisory)
            .putExtra("EXTRA_VIDEO_IS_FEATURE", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as the
        // application context; without it Android rejects the call.
        appContext.startActivity(intent)
    }
}
