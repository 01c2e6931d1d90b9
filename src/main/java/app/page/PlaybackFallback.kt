/*
 * Reports the product as unavailable to the presenter's listener, if any, with a null second
 * argument, then hides loading.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.Product

class PlaybackFallback(private val presenter: PagePresenter, private val product: Product) : () -> Unit {

    override fun invoke() {
        presenter.listener?.onProductUnavailable(product, null)
        presenter.view.hideLoading()
    }
}
