package product

import com.bramedor.falconheavy.module.page.entity.PurchaseType

/**
 * The rent price and purchase options as the rental tasks show them; contract.ProductPageView
 * implements it with its own names.
 */
interface ProductView {
    fun showRentalPrice(price: String)
    /**
     * Price band, purchase type and both windows arrive together in one call.
     */
    fun showPurchaseDetails(priceBandId: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
}
