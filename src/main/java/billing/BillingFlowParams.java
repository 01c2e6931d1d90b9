/*
 * Mutable holders for billing flow settings: product details, SKU data, an account id and an
 * optional subscription update, with nested ProductItem values copied from a Builder.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

import playbilling.ProductDetailsList;

public final class BillingFlowParams {
    public boolean isOfferPersonalized;
    public String accountId;
    public String sku;
    public SubscriptionUpdate subscriptionUpdate;
    public ProductDetailsList skuDetails;
    public ArrayList skuList;
    public boolean isEnabled;

    public static final class ProductItem {

        public final ProductDetails product;
        public final String offerToken;

        /**
         * Copies the builder's fields once, so later changes to the builder do not reach this
         * item.
         */
        public ProductItem(Builder builder) {
            this.product = builder.product;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails product;
            public String offerToken;
        }
    }

    public static final class SubscriptionUpdate {
        public int replacementMode;
        public String purchaseToken;

        {
            // Each new instance starts with replacementMode 0.
            this.replacementMode = 0;
        }
    }
}
