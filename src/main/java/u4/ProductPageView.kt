package u4

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label

/**
 * The mobile product page as its presenter drives it.
 */
interface ProductPageView {
    fun showEmptyState()
    fun showTitle(title: String?)
    fun showDescription()
    fun showContributors(contributors: ArrayList<CollectionChild?>?)
    fun showChildren(children: ArrayList<*>?, tiles: ArrayList<*>?)
    fun showPurchase(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
    fun showTvShow(tvShowName: String, number: Int?)
    fun showFeature(product: Product?, stream: ProductMediaStream?)
    fun showTrailer(product: Product?, stream: ProductMediaStream?)
    fun showLabel(label: Label)
    fun showPrice(price: String)
    fun showBillingOptions()
    fun showPurchaseError()
    fun showLoading()
    fun hideLoading()
    fun onServiceConnected(service: ProductService)
    fun onServiceDisconnected(service: ProductService)
}
