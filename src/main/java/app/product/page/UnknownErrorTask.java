/*
 * When run, logs an info line under the Purchasing tag and has the presenter's purchase controller
 * show a Not available dialog reporting an unknown error. The dialog has one Ok button whose
 * listener does nothing, and null is passed as the last dialog argument.
 */
package app.product.page;

import android.util.Log;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UnknownErrorTask implements Runnable {
    public final ProductPagePresenter presenter;

    public UnknownErrorTask(ProductPagePresenter productPagePresenter) {
        this.presenter = productPagePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductPagePresenter productPagePresenter = this.presenter;
        Intrinsics.checkNotNullParameter(productPagePresenter, "this$0");
        Log.i("Purchasing", "ProductPresenter::purchaseViaIAP::promptDialog");
        productPagePresenter.purchaseController.showDialog("Not available", "An unknown error occurred", new Pair<>("Ok", new NoOpDialogClickListener()), null);
    }
}
