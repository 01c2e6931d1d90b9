package app.iap

import com.android.billingclient.api.BillingClientStateListener as c_2
import com.android.billingclient.api.BillingResult as e_2

/**
 * Tracks the owner's ready flag across billing connection setup and loss.
 */
class BillingSetupListener(
    private val owner: IapImplementation
) : c_2 {
    override fun onBillingSetupFinished(result: e_2) {
        if (result.responseCode == 0) {
            // The BillingClient is ready.
            owner.ready = true
        }
    }

    override fun onBillingServiceDisconnected() {
        // Clears readiness and calls e() on the owner's client.
        owner.ready = false
        owner.billingClient?.endConnection()
    }
}
