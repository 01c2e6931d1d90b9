/*
 * Opens the product page for the captured product through the presenter's navigator, with no
 * parent tile.
 */
package search

import com.bramedor.falconheavy.module.page.entity.Product

class ProductOpenAction(private val presenter: SearchPresenter, private val product: Product) : () -> Unit {

    override fun invoke() {
        presenter.navigator!!.openProduct(product, null)
    }

}
