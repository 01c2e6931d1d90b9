/*
 * Starts the app's content requests: product features, collections, search, products and video
 * progress. Each builds a Retrofit service from the shared ApiClientHolder client and enqueues a
 * call. Most calls go through a RetryingCallback subclass that feeds a response handler, which
 * then reports an ApiResult to the caller's callback. Feature fetches go through CallHelper
 * instead. The class holds no state, so its methods can be called in any order.
 */
package app.repository

import app.navigation2.CallHelper
import app.session.ApiClientHolder
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.webservice.collection.CollectionService
import com.bramedor.falconheavy.webservice.collection.response.CollectionResponse
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.ProductService
import com.bramedor.falconheavy.webservice.product.response.ProductResponse
import com.bramedor.falconheavy.webservice.search.model.SearchResultResponse
import com.bramedor.falconheavy.webservice.search.model.SearchService
import retrofit2.Call
import search.CollectionMergeCallback
import search.ProductFeatureCallback
import search.ProductsLoadedCallback
import search.VideoStreamCallback

class ContentRepository {

    fun fetchFeature(productId: String, callback: ProductFeatureCallback) {
        val service = ApiClientHolder.instanceLazy.instance.apiRetrofit.create(ProductService::class.java)
        CallHelper.enqueue(service?.fetchFeature(productId), callback)
    }


    fun fetchCollections(
        collectionIds: List<String>,
        callback: CollectionMergeCallback
    ) {
        // An empty id list short-circuits to an empty Success without any network request.
        if (collectionIds.isEmpty()) {
            callback(Success(emptyList()))
            return
        }
        val service = ApiClientHolder.instanceLazy.instance.apiRetrofit.create(CollectionService::class.java)
        // Ids are sent as one comma-separated string; for example, [a, b] becomes "a,b". The
        // string "label" is passed as the second argument.
        val ids = collectionIds.joinToString(",")
        val call: Call<CollectionResponse>? = service?.fetchListOfCollection(ids, "label")
        val responseHandler = CollectionListResponseHandler(callback)
        // If the service or the call is null, nothing is enqueued and the callback never runs.
        call?.enqueue(CollectionListCall(call, responseHandler))
    }



    fun searchContent(keyword: String, callback: (ApiResult<List<CollectionChild>, ErrorData>) -> Unit) {
        // Unlike the other fetches, this one uses no null-safe calls, so the service and call are
        // used directly.
        val call: Call<SearchResultResponse> =
            ApiClientHolder.instanceLazy.instance.apiRetrofit
                .create(SearchService::class.java).fetchSearchResultIds(keyword)
        val searchResultHandler = SearchResultHandler(callback)
        call.enqueue(SearchCall(call, searchResultHandler))
    }

    fun fetchProducts(
        products: List<String>,
        callback: ProductsLoadedCallback
    ) {
        if (products.isEmpty()) {
            callback(Success(emptyList()))
            return
        }
        val productRetrofitService = ApiClientHolder.instanceLazy.instance.apiRetrofit
            .create(ProductService::class.java)
        // Only the first 100 ids are requested; for example, with 150 ids, ids 1 to 100 are sent
        // and the rest are left out of this request.
        val productIds = products.take(100).joinToString(",")
        val fetchProductCall: Call<ProductResponse>? =
            productRetrofitService?.fetchListOfProduct(productIds, "label")
        val productListResponseHandler = ProductListResponseHandler(callback)
        fetchProductCall?.enqueue(ProductListCall(fetchProductCall, productListResponseHandler))
    }


    fun fetchCollection(
        collectionId: String,
        callback: (ApiResult<Collection, ErrorData>) -> Unit
    ) {
        val collectionService =
            ApiClientHolder.instanceLazy.instance.apiRetrofit.create(CollectionService::class.java)
        val call: Call<Collection>? = collectionService?.fetchCollection(collectionId, "label")
        val responseHandler = CollectionResponseHandler(callback)
        // As in the other fetches, a null call means nothing is enqueued and the callback is never
        // reached.
        call?.enqueue(CollectionCall(call, responseHandler))
    }




    fun fetchVideoProgress(productId: String, callback: VideoStreamCallback) {
        val productService = ApiClientHolder.instanceLazy.instance.apiRetrofit
            .create(ProductService::class.java)
        val call = productService?.fetchVideoProgress(productId)
        // The caller's callback goes straight to RetryingCallback, with no response handler in
        // between.
        call?.enqueue(VideoProgressCall(call, callback))
    }

}
