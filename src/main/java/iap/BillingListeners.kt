package iap

import android.app.Activity
import app.iap.IapImplementation
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** The store knows the rental product: the rent option is shown; otherwise the page stays loading. */
class ProductAvailabilityListener(
    private val showPurchaseConfirm: () -> Unit,
    private val showLoading: () -> Unit
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: MutableList<ProductDetails>) {
        // A failure code or an empty product list keeps the page loading. The rent option appears
        // only when the store returns the product.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && details.isNotEmpty()) showPurchaseConfirm() else showLoading()
    }
}

/** Starts the store's purchase flow for the product found; the result reaches the billing manager's listener. */
class PurchaseFlowListener(
    private val billingManager: IapImplementation,
    private val activity: Activity
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: MutableList<ProductDetails>) {
        // Only the first product found is bought; an empty list starts no flow and reports
        // nothing.
        val productDetails = details.firstOrNull() ?: return
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
        ).build()
        // The launch is posted to the UI thread because this callback may arrive on another
        // thread. A null billing client skips the launch.
        activity.runOnUiThread { billingManager.billingClient?.launchBillingFlow(activity, params) }
    }
}
