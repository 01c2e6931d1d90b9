/*
 * Shows a loaded label on the product page; a null label leaves the view unchanged.
 */
package app.product.page

import com.bramedor.falconheavy.module.splash.entity.Label

internal class OnLabelLoaded(
    private val presenter: ProductPagePresenter
) : Function1<Label?, Unit> {
    override fun invoke(label: Label?) {
        if (label != null) {
            presenter.view.showLabel(label)
        }
    }

}
