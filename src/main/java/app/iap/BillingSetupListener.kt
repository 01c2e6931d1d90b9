package app.iap

import billing.c_2
import billing.e_2

/**
 * Tracks the owner's ready flag across billing connection setup and loss.
 */
class BillingSetupListener(
    private val owner: IapImplementation
) : c_2 {
    override fun b(result: e_2) {
        if (result.a == 0) {
            // The BillingClient is ready.
            owner.ready = true
        }
    }

    override fun c() {
        // Clears readiness and calls e() on the owner's client.
        owner.ready = false
        owner.billingClient?.e()
    }
}
