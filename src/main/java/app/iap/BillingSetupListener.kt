package app.iap

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Tracks the owner's ready flag across billing connection setup and loss.
 */
class BillingSetupListener(
    private val owner: IapImplementation
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == 0) {
            // The BillingClient is ready.
            owner.ready = true
        }
        owner.onBillingSetupFinished(result)
    }

    override fun onBillingServiceDisconnected() {
        // Clears readiness, ends the client connection and lets the owner schedule a reconnect.
        owner.ready = false
        owner.billingClient?.endConnection()
        owner.onBillingServiceDisconnected()
    }
}
