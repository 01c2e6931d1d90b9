/*
 * Drives the search screen. It loads a suggested collection from app config when created or when
 * the keyword is cleared, and it runs keyword searches. A selected child is routed to a product
 * page, direct playback, a show or a collection. Results are resolved in two chained requests,
 * products then collections, whose callbacks share Ref holders and finish by calling
 * view.showResults. When the search or suggested-collection request fails, an empty list is shown
 * and the reason goes to CollectionHelper.handleError.
 */
package search

import android.os.Bundle
import collection.CollectionHelper
import app.util.AppConfigHelper
import contract.SearchKeyListener
import contract.SearchNavigator
import contract.SearchPageListener
import interactor.CollectionInteractor
import navigation.AppNavigator
import app.repository.ContentRepository
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import app.navigation2.Analytics
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class SearchPresenter(view: SearchPageListener, navigator: AppNavigator?) :
    SearchKeyListener {

    val repository = ContentRepository()
    val view: SearchPageListener = view
    val navigator: SearchNavigator? = navigator

    /**
     * Creating the presenter immediately starts a request and may show loading, so the view must
     * already accept calls when this constructor runs.
     */
    init {
        loadSuggestedCollection()
    }

    override fun onChildSelected(child: CollectionChild, parent: Tile?) {
        when(child.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                val product = child.product ?: return
                // The parent tile's setting wins over the page config, and with neither set the
                // product page opens. Example: a null parent with config straightToFeature true
                // leads to the feature fetch.
                val straightToFeature =
                    parent?.straightToFeature ?: AppConfigHelper.getInstance().currentConfig?.page?.straightToFeature ?: false
                if (straightToFeature) {
                    // ProductFeatureCallback hides this loading indicator again.
                    view.showLoading()
                    repository.fetchFeature(product.id, ProductFeatureCallback(this, product))
                } else {
                    navigator?.openProduct(product, parent)
                }
            }
            CollectionChild.CollectionChildClassification.COLLECTION -> {
                val collection = child.collection ?: return
                // Collections of the show type open the show screen, and any other type opens the
                // collection screen.
                if (collection.type == CollectionProduct.ModelType.show) {
                    navigator!!.openShow(collection, parent)
                } else {
                    navigator!!.openCollection(collection, parent)
                }
            }
            else -> {}
        }
    }

    override fun onSearch(keyword: String) {
        // An empty keyword runs no search and restores the suggested collection instead.
        if (keyword.isNotEmpty()) {
            val params = Bundle().apply {
                putString("pageId", "search")
                putString("pageType", "SYSTEM")
                putString("query", keyword)
            }
            Analytics.track(Analytics.Event.searchSubmitted, params)
            repository.searchContent(keyword) { result ->
                when(result) {
                    is Success -> {
                        val resultValue = result.value
                        // A success with a null value leaves the current results on screen.
                        if (resultValue != null) {
                            if (resultValue.isNotEmpty()) {
                                fetchChildDetails(resultValue)
                            } else {
                                view.showResults(emptyList())
                            }
                        }
                    }
                    is Failure -> {
                        view.showResults(emptyList())
                        CollectionHelper.handleError(result.reason, navigator)
                    }
                }
            }
        } else {
            loadSuggestedCollection()
        }
    }

    override fun loadChildren(
        interactor: CollectionInteractor,
        children: List<CollectionChild>,
        allowCache: Boolean,
        withPricing: Boolean,
        withAvailability: Boolean,
        callback: ((List<CollectionChild>) -> Unit)?
    ) {
        CollectionHelper.loadChildren(interactor, children, allowCache, withPricing, withAvailability, callback)
    }

    // Loads the full products and collections behind the given children, then shows the merged result
    private fun fetchChildDetails(children: List<CollectionChild>) {
        // Children are split by classification, so ids of any other classification are never
        // fetched.
        val childProductIds = children.filter { it.classification == CollectionChild.CollectionChildClassification.PRODUCT }.map { it.id }
        val childCollectionIds = children.filter { it.classification == CollectionChild.CollectionChildClassification.COLLECTION }.map { it.id }

        // These holders are shared by ProductsLoadedCallback and CollectionMergeCallback. They are
        // created anew on every call, so overlapping searches do not share them.
        val loadedProducts = Ref.ObjectRef<List<Product>?>()
        val loadedCollections = Ref.ObjectRef<List<Collection>?>()

        // Only products are requested here. Collections are requested from ProductsLoadedCallback
        // once this result arrives, so the two fetches run one after the other.
        repository.fetchProducts(
            childProductIds,
            ProductsLoadedCallback(loadedProducts, this, childCollectionIds, loadedCollections, children)
        )
    }

    fun loadSuggestedCollection() {
        val suggestedCollection = AppConfigHelper.getInstance().currentConfig?.page?.search?.suggestedCollection
        if (suggestedCollection != null) {
            view.showLoading()
            repository.fetchCollection(suggestedCollection) { result: ApiResult<Collection, ErrorData> ->
                view.hideLoading()
                when(result) {
                    is Success -> {
                        val collection = result.value
                        if (collection != null) {
                            val children = collection.children
                            // A suggested collection with no children leaves the results
                            // unchanged.
                            if (children != null && children.size > 0) {
                                fetchChildDetails(children)
                            }
                        }
                    }
                    is Failure -> {
                        view.showResults(emptyList())
                        CollectionHelper.handleError(result.reason, navigator)
                    }
                }
            }
        } else {
            // With no suggested collection configured, the view gets an empty list.
            view.showResults(emptyList())
        }
    }
    
}
