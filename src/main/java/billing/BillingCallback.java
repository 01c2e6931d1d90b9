/*
 * Callback pair: onResult receives a BillingResult, and onFailure takes no arguments.
 */
package billing;

public interface BillingCallback {
    void onResult(BillingResult info);

    void onFailure();
}
