/*
 * When run, asks the presenter's view to refresh; it holds only the presenter, which is
 * null-checked at run time, so the task can be posted to run later.
 */
package app.product.page;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRefreshTask implements Runnable {
    public final ProductPagePresenter presenter;

    public ProductRefreshTask(ProductPagePresenter productPagePresenter) {
        this.presenter = productPagePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductPagePresenter productPagePresenter = this.presenter;
        Intrinsics.checkNotNullParameter(productPagePresenter, "this$0");
        productPagePresenter.view.refresh();
    }
}
