/*
 * Receives purchase outcomes from IapImplementation: success, or a PurchaseError.
 */
package app.iap

interface PurchaseListener {
    fun onSuccess()
    fun onError(error: PurchaseError)
}
