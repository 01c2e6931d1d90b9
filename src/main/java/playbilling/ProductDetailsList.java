package playbilling;

import java.util.ArrayList;

import billing.BillingFlowParams;

/**
 * The products of one purchase flow.
 */
public final class ProductDetailsList extends ArrayList<BillingFlowParams.ProductItem> {
}
