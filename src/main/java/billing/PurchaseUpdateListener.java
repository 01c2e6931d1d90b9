package billing;

import java.util.List;

/**
 * Told of purchase updates the store broadcasts.
 */
public interface PurchaseUpdateListener {
    /**
     * purchases is a raw list; BillingReceiver always passes an empty one.
     */
    void onPurchasesUpdated(BillingResult result, List purchases);
}
