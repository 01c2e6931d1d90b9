/*
 * Packages a purchase dialog as a no-argument function that posts ShowPurchaseDialogRunnable to
 * the activity's UI thread.
 */
package app.product.page

import android.app.Activity
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.product.entity.ProductPrice
import kotlin.jvm.internal.Ref

internal class ShowPurchaseDialogAction(
    private val activity: Activity,
    private val presenter: ProductPagePresenter,
    private val title: Ref.ObjectRef<String>,
    private val price: ProductPrice,
    private val purchaseType: Ref.ObjectRef<PurchaseType>,
    private val subtitle: Ref.ObjectRef<String>,
    private val buttonText: Ref.ObjectRef<String>
) : () -> Unit {
    override
    fun invoke() {
        activity.runOnUiThread(
                ShowPurchaseDialogRunnable(
                        presenter,
                        title,
                        price,
                        purchaseType,
                        subtitle,
                        buttonText
                )
        )
    }

}
