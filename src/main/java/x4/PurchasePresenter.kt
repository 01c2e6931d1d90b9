package x4

import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import purchase.PurchaseRepository

/**
 * Asks the API for a purchase code for the product, shows it, then fetches the purchase's events;
 * once the purchase has an event the screen is done.
 */
class PurchasePresenter(private val view: PurchaseView, private val repository: PurchaseRepository = PurchaseRepository()) {

    fun start(product: Product) {
        view.showTitle(product.name)
        view.showLoading()
        // The loading indicator is hidden before either outcome is shown.
        repository.generatePurchaseCode(product.id) { result ->
            view.hideLoading()
            when (result) {
                is Success -> {
                    // The code's id is shown, while the events are fetched by the separate
                    // purchaseId.
                    view.showCode(result.value.id)
                    // The events are fetched once. An empty list or a failure leaves the screen
                    // open with the code showing.
                    repository.fetchPurchaseEvent(result.value.purchaseId) { events ->
                        if (events is Success && events.value.data.isNotEmpty()) view.dismiss()
                    }
                }
                is Failure -> view.showMessage(result.reason.description)
            }
        }
    }
}
