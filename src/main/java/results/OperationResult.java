package results;

import billing.BillingResult;

/**
 * The outcome of a billing operation and the items it returned.
 */
public class OperationResult {
    public final BillingResult result;
    public final java.util.List items;

    public OperationResult(BillingResult result, java.util.List items) {
        this.result = result;
        // The list is stored as given, so the caller's later changes show here.
        this.items = items;
    }
}
