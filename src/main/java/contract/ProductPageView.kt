/*
 * The abstract methods use the activity's names. The default methods map the presenter's and
 * ProductView's names onto them, so an implementing activity writes only the abstract set. A
 * ProductView call can pass through two hops: showRentalPrice("4.99") becomes setRentPrice("4.99")
 * and then showPrice("4.99").
 */
package contract

import app.product.page.SeasonShortcutItem
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.product.entity.ProductContributorPerson
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label
import product.ProductView

/**
 * What the product-page presenter shows. Where the presenter and the activity use different names
 * for one thing (applyTextStyle/styleText, setRentPrice/showPrice), the presenter's name forwards.
 */
interface ProductPageView : ProductView {
    fun styleButtons()
    fun showRelated(relatedProducts: ArrayList<Product>?)
    fun hideRentButton()
    fun showPrice(price: String)
    fun setPurchaseOptions(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
    fun hideWatchButton()
    fun showWatchButton()
    fun setTrailer(trailer: Product?, stream: ProductMediaStream?)
    fun hideTrailerButton()
    fun focusEpisodes()
    fun styleText(text: String?)
    /**
     * The ServiceType argument says which load, product, feature or contributor, the main button
     * waited on.
     */
    fun enableMainButton(service: ServiceType)
    fun setMainButtonLoading(service: ServiceType)
    fun animateButtonSwap()
    fun showLabel(label: Label)
    fun showEpisodeInfo(tvShowName: String, seasonNumber: Int?)
    fun setSeasons(seasons: ArrayList<SeasonShortcutItem>?, episodes: ArrayList<CollectionChild>?)
    fun onStreamReady(product: Product?, stream: ProductMediaStream?)
    fun setContributors(contributors: List<ProductContributorPerson>)

    /**
     * Forwards without a null check; the non-null String is passed to styleText, which also
     * accepts null.
     */
    fun applyTextStyle(text: String) = styleText(text)
    fun setRentPrice(price: String) = showPrice(price)
    /** Billing is not ready yet: the rent button stays hidden until the store answers. */
    fun showLoadingIAP() = hideRentButton()
    /**
     * Copies the read-only lists into new ArrayLists; the casts to nullable types make the call
     * resolve to the abstract ArrayList overload instead of back to this one.
     */
    fun setSeasons(seasons: List<SeasonShortcutItem>, episodes: List<CollectionChild>) =
        setSeasons(ArrayList(seasons) as ArrayList<SeasonShortcutItem>?, ArrayList(episodes) as ArrayList<CollectionChild>?)
    /**
     * Does nothing by default; an implementation overrides it only when it needs to redraw.
     */
    fun refresh() = Unit

    /**
     * Routes ProductView's rental price through the presenter's name into showPrice.
     */
    override fun showRentalPrice(price: String) = setRentPrice(price)
    /**
     * ProductView's purchase details reach setPurchaseOptions with the four values unchanged and
     * in the same order.
     */
    override fun showPurchaseDetails(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String) =
        setPurchaseOptions(priceBandId, purchaseType, viewingWindow, accessWindow)
}
