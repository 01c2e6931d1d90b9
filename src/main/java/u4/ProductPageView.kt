/*
 * Adds the mobile screen's own calls and gives contract.ProductPageView's methods bodies that
 * route to them, so a mobile implementation writes only these calls. Several contract methods can
 * land on the same mobile call: showChildren, for example, serves both seasons and related
 * products.
 */
package u4

import app.product.page.SeasonShortcutItem
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.product.entity.ProductContributorPerson
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label
import contract.LoadingTarget

/**
 * The mobile product page as its presenter drives it. The product-page presenter's own names
 * forward to these; the TV-only button styling and focus calls do nothing on mobile.
 */
interface ProductPageView : contract.ProductPageView {
    fun showEmptyState()
    fun showTitle(title: String?)
    fun showDescription()
    fun showContributors(contributors: ArrayList<CollectionChild?>?)
    fun showChildren(children: ArrayList<*>?, tiles: ArrayList<*>?)
    fun showPurchase(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
    fun showTvShow(tvShowName: String, number: Int?)
    fun showFeature(product: Product?, stream: ProductMediaStream?)
    fun showTrailer(product: Product?, stream: ProductMediaStream?)
    override fun showLabel(label: Label)
    override fun showPrice(price: String)
    fun showBillingOptions()
    fun showPurchaseError()
    fun showLoading()
    fun hideLoading()
    fun onServiceConnected(service: ProductService)
    fun onServiceDisconnected(service: ProductService)

    override fun setPurchaseOptions(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String) =
        showPurchase(priceBandId, purchaseType, viewingWindow, accessWindow)
    override fun setTrailer(trailer: Product?, stream: ProductMediaStream?) = showTrailer(trailer, stream)
    override fun onStreamReady(product: Product?, stream: ProductMediaStream?) = showFeature(product, stream)
    /**
     * The season number arrives as showTvShow's number argument and may be null.
     */
    override fun showEpisodeInfo(tvShowName: String, seasonNumber: Int?) = showTvShow(tvShowName, seasonNumber)
    /**
     * This shares showChildren with showRelated, which passes null as the second list. A null
     * tiles argument therefore does not by itself mean related products, because episodes can be
     * null as well.
     */
    override fun setSeasons(seasons: ArrayList<SeasonShortcutItem>?, episodes: ArrayList<CollectionChild>?) = showChildren(seasons, episodes)
    override fun setContributors(contributors: List<ProductContributorPerson>) {}
    override fun showRelated(relatedProducts: ArrayList<Product>?) = showChildren(relatedProducts, null)
    /**
     * The LoadingTarget is not passed on: a loading request from any service shows the one loading
     * state, and enableMainButton from any service hides it.
     */
    override fun setMainButtonLoading(service: LoadingTarget) = showLoading()
    override fun enableMainButton(service: LoadingTarget) = hideLoading()
    override fun hideRentButton() {}
    override fun styleButtons() {}
    override fun hideWatchButton() {}
    override fun showWatchButton() {}
    override fun hideTrailerButton() {}
    override fun focusEpisodes() {}
    /**
     * styleText calls showDescription without passing on the text argument.
     */
    override fun styleText(text: String?) = showDescription()
    override fun animateButtonSwap() {}
}
