/*
 * When run, asks the presenter's loader to load one product and sends the result to a new
 * ProductPagePresenter.ProductResultHandler bound to the same presenter. The presenter and product
 * id are fixed at construction and null-checked only at run time, so a null fails there rather
 * than inside the loader.
 */
package app.product.page;

import kotlin.jvm.internal.Intrinsics;

public final class ProductLoadTask implements Runnable {
    public final ProductPagePresenter presenter;
    public final String productId;

    public ProductLoadTask(ProductPagePresenter productPagePresenter, String productId) {
        this.presenter = productPagePresenter;
        this.productId = productId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductPagePresenter productPagePresenter = this.presenter;
        String str = this.productId;
        Intrinsics.checkNotNullParameter(productPagePresenter, "this$0");
        Intrinsics.checkNotNullParameter(str, "$productId");
        ProductPagePresenter.ProductResultHandler productResultHandler = new ProductPagePresenter.ProductResultHandler(productPagePresenter);
        productPagePresenter.loader.loadProduct(str, false, false, productResultHandler);
    }
}
