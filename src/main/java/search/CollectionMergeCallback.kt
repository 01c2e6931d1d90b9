/*
 * Turns the search children into displayable results once product and collection details have been
 * fetched, and passes them to the presenter's view. It runs last in the chain started by
 * SearchPresenter.fetchChildDetails. It reads the product list that ProductsLoadedCallback stored
 * in the shared holder.
 */
package search

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class CollectionMergeCallback(
    private val collectionHolder: Ref.ObjectRef<List<Collection>?>,
    private val presenter: SearchPresenter,
    private val children: List<CollectionChild>,
    private val productHolder: Ref.ObjectRef<List<Product>?>
) : (ApiResult<List<Collection>, ErrorData>) -> Unit {

    override fun invoke(apiResult: ApiResult<List<Collection>, ErrorData>) {
        // A failed collection fetch leaves the holder null, so every collection child is then
        // dropped from the results.
        if (apiResult is Success) {
            collectionHolder.element = apiResult.value
        }
        val products = productHolder.element
        val collections = collectionHolder.element
        val results = ArrayList<CollectionChild>()
        // Children keep their order, and one found in neither list is skipped. Example: children
        // P1, C1, P2 with only P1 loaded and no collections give just P1.
        children.forEach { child: CollectionChild ->
            val p = if (child.classification === CollectionChild.CollectionChildClassification.PRODUCT) products?.find { it.id == child.id } else null
            val c = if (child.classification === CollectionChild.CollectionChildClassification.COLLECTION) collections?.find { it.id == child.id } else null
            if (p != null || c != null) {
                results.add(CollectionChild(child.classification, child.id, p, c))
            }
        }
        presenter.view.showResults(results)
    }
}
