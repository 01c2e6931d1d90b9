package results;

import java.util.List;

import billing.BillingResult;

/**
 * The outcome of a product details query with the details found.
 */
public final class DetailsResult extends OperationResult {
    /**
     * A raw List, so the element type of the details is not checked.
     */
    public DetailsResult(BillingResult result, List details) {
        super(result, details);
    }
}
