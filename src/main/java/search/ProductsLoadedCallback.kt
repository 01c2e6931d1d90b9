/*
 * First step of the detail chain started by SearchPresenter.fetchChildDetails. It stores the
 * fetched products in the shared holder, then starts the collection fetch, whose
 * CollectionMergeCallback merges both lists.
 */
package search

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class ProductsLoadedCallback(
    private val productHolder: Ref.ObjectRef<List<Product>?>,
    private val presenter: SearchPresenter,
    private val childCollectionIds: List<String>,
    private val collectionHolder: Ref.ObjectRef<List<Collection>?>,
    private val children: List<CollectionChild>
) : (ApiResult<List<Product>, ErrorData>) -> Unit {

    override fun invoke(apiResult: ApiResult<List<Product>, ErrorData>) {
        if (apiResult is Success) {
            productHolder.element = apiResult.value
        }
        // The collection fetch starts even when the product fetch failed. In that case the product
        // holder stays null, so product children are later dropped.
        presenter.repository.fetchCollections(
            childCollectionIds,
            CollectionMergeCallback(collectionHolder, presenter, children, productHolder)
        )
    }
}
