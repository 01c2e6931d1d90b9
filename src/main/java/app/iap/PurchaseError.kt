/*
 * Failure kinds passed to onError; IapImplementation uses UNKNOWN, CANCELLED and INVALID_SKU.
 */
package app.iap

enum class PurchaseError {
    UNKNOWN,
    CANCELLED,
    USER_PROBLEM,
    INVALID_SKU,
    ALREADY_PURCHASED,
    PREVIOUSLY_REGISTERED,
    PAYMENT_NOT_IMPLEMENTED,
}
