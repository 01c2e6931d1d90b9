/*
 * Abstract billing client whose subclasses query product details by type, query purchases, consume
 * an item with a RequestContext, and accept a PurchaseUpdateListener.
 */
package billing;

import java.util.List;

import request.RequestContext;
import results.DetailsResult;
import results.OperationResult;

public abstract class BillingClient {
    public abstract DetailsResult queryProductDetails(String productType, RequestContext context);

    public abstract OperationResult queryPurchases(RequestContext context, List items);

    public abstract OperationResult consume(Object item, RequestContext context);

    public abstract void setListener(PurchaseUpdateListener listener);
}
