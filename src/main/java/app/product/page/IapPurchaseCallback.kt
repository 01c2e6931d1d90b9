/*
 * Receives the outcome of an in-app purchase for one product. Success reloads the product. A
 * failure shows a purchase-specific error, a generic error or nothing, and each outcome is logged
 * under the presenter's tag.
 */
package app.product.page

import android.app.Activity
import android.util.Log
import app.iap.PurchaseError
import app.iap.PurchaseListener
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity

internal class IapPurchaseCallback(
    private val presenter: ProductPagePresenter,
    private val product: Product,
    activity: ProductPageActivity
) : PurchaseListener {

    private val activity: Activity = activity

    override fun onError(error: PurchaseError) {
        Log.i(presenter.TAG, "purchaseViaIAP::onFail::reason::$error")
        when (error) {
            // Error dialogs go through runOnUiThread so the view is touched only on the UI thread.
            PurchaseError.INVALID_SKU ->
                activity.runOnUiThread(
                        ShowPurchaseErrorRunnable(
                                presenter
                        )
                )
            // These three outcomes are only logged; no dialog appears.
            PurchaseError.USER_PROBLEM -> {}
            PurchaseError.CANCELLED -> {}
            PurchaseError.ALREADY_PURCHASED -> {}
            else -> activity.runOnUiThread(ErrorRunnable(presenter))
        }
    }

    override fun onSuccess() {
        Log.i(presenter.TAG, "purchaseViaIAP::onSuccess")
        // Refetches the product so the page can show its state after the purchase.
        presenter.loadProduct(product.id)
    }
}
