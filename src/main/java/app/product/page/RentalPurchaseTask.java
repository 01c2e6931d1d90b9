/*
 * When run, shows a rental offer on the presenter's view: first the rental price, then the
 * purchase details built from the price band id, purchase type, viewing window and access window.
 * Most inputs arrive in Kotlin Ref.ObjectRef holders that are read only inside run, so a value
 * stored into a holder after the task is built but before it runs is the one shown.
 */
package app.product.page;

import com.bramedor.falconheavy.module.page.entity.PurchaseType;
import com.bramedor.falconheavy.module.product.entity.ProductPrice;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import product.ProductView;

public final class RentalPurchaseTask implements Runnable {
    public final ProductPagePresenter presenter;
    /**
     * Holders shared with the code that built the task; only the holders are null-checked, so
     * their element may still be null.
     */
    public final Ref.ObjectRef<String> rentalPrice;
    public final ProductPrice productPrice;
    public final Ref.ObjectRef<PurchaseType> purchaseType;
    public final Ref.ObjectRef<String> viewingWindow;
    public final Ref.ObjectRef<String> accessWindow;

    public RentalPurchaseTask(ProductPagePresenter productPagePresenter, Ref.ObjectRef<String> rentalPrice, ProductPrice productPrice, Ref.ObjectRef<PurchaseType> purchaseType, Ref.ObjectRef<String> viewingWindow, Ref.ObjectRef<String> accessWindow) {
        this.presenter = productPagePresenter;
        this.rentalPrice = rentalPrice;
        this.productPrice = productPrice;
        this.purchaseType = purchaseType;
        this.viewingWindow = viewingWindow;
        this.accessWindow = accessWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductPagePresenter productPagePresenter = this.presenter;
        Ref.ObjectRef<String> rentalPrice = this.rentalPrice;
        ProductPrice productPrice = this.productPrice;
        Ref.ObjectRef<PurchaseType> purchaseType = this.purchaseType;
        Ref.ObjectRef<String> viewingWindow = this.viewingWindow;
        Ref.ObjectRef<String> accessWindow = this.accessWindow;
        // A null captured reference fails here with an exception naming it, before anything
        // reaches the view.
        Intrinsics.checkNotNullParameter(productPagePresenter, "this$0");
        Intrinsics.checkNotNullParameter(rentalPrice, "$rentalPrice");
        Intrinsics.checkNotNullParameter(productPrice, "$productPrice");
        Intrinsics.checkNotNullParameter(purchaseType, "$purchaseType");
        Intrinsics.checkNotNullParameter(viewingWindow, "$viewingWindow");
        Intrinsics.checkNotNullParameter(accessWindow, "$accessWindow");
        // Each holder's element is read now, so this reflects the latest assignment made before
        // the task ran.
        String str = rentalPrice.element;
        ProductView view = productPagePresenter.view;
        view.showRentalPrice(str);
        view.showPurchaseDetails(productPrice.getPriceBandId(), purchaseType.element, viewingWindow.element, accessWindow.element);
    }
}
