/*
 * Declares the contracts around a page screen. PageContract is what the screen asks of its
 * presenter. PageView, and its column form ColumnPageView, is what the presenter draws.
 * PageListener is where navigation and playback go. The interfaces hold no state, and each
 * implementation supplies every call.
 */
package n4

import android.net.Uri
import app.collection.CollectionChildLoader
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import interactor.CollectionInteractor

/**
 * What a page screen asks of its presenter (app.page.PagePresenter).
 */
interface PageContract : CollectionChildLoader {
    fun loadPage(webserviceId: String)
    /**
     * tile is nullable, so a click can arrive without one.
     */
    fun onItemClick(child: CollectionChild, tile: Tile?)
    /**
     * Unlike TopMenuContract's fetchCollectionChildren, this takes a mutable children list, and
     * three nested-retrieval flags take the place of its debug, refresh and clear flags.
     */
    fun fetchCollectionChildren(interactor: CollectionInteractor, children: MutableList<CollectionChild>,
                                retrieveNestedCollections: Boolean, retrieveNestedAdditionalCollections: Boolean,
                                retrieveNestedExtraAdditionalCollections: Boolean,
                                nestedCollectionTask: (children: MutableList<CollectionChild>) -> Unit)
}

/**
 * What the page presenter shows on its screen.
 */
interface PageView {
    fun initView()
    fun showLoading()
    fun hideLoading()
    fun displayElements(elements: List<PageElement>)
    fun markPlaceholders(indices: List<Int>)
    fun addChildren(index: Int, collection: Collection)
}

/**
 * A page laid out in columns (info pages): each element gets a share of the width.
 */
interface ColumnPageView : PageView {
    /**
     * columnSize is the element's share of the page width; page.PageView hands it on unchanged as
     * a width percent.
     */
    fun showImage(element: PageElement, columnSize: Float)
    fun showText(element: PageElement, columnSize: Float)
    fun showQrCode(element: PageElement, columnSize: Float)
    /**
     * A synopsis takes no column share, unlike the three calls above.
     */
    fun showSynopsis(element: PageElement)
}

/**
 * Where a page sends its navigation: opening shows, collections and products, closing, and playback.
 */
interface PageListener : DialogHost {
    /**
     * openShow and openCollection take the same arguments; SearchNavigator sends both to the same
     * collection-page launcher.
     */
    fun openShow(collection: Collection, tile: Tile?)
    fun openCollection(collection: Collection, tile: Tile?)
    fun openProduct(product: Product, tile: Tile?)
    fun onProductUnavailable(product: Product, tile: Tile?)
    fun closePage()
    /**
     * The parameters line up with contract.SearchNavigator.play as SearchNavigator implements it,
     * but here isChannel and resumePositionSeconds are nullable while format is not, so values
     * crossing between the two need converting.
     */
    fun onStreamReady(contentId: String?, contentModel: CollectionProduct.ModelType?, title: String?,
                      contentRating: String?, entitlementId: String?, preAuthId: String?, isChannel: Boolean?,
                      mediaUri: Uri, format: ProductMediaStream.Format, audioTracks: HashMap<String, String>?,
                      subtitles: HashMap<String, String>?, drmLicenseUrl: Uri?, licenseHeaders: HashMap<String, String>?,
                      drmKeySetId: String?, resumePositionSeconds: Double?, adsUrl: String?, parentalAdvisory: String?)
}
