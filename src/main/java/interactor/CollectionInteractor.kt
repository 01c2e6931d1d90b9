/*
 * Loads products and collections by id through the API's Retrofit services. Each load joins the
 * ids with commas, enqueues the call with a RetryingCallback, and hands the completion only the
 * response's data list on Success; any other result is passed on as it came. The companion object
 * implements the interface itself, so CollectionInteractor can be used wherever an instance is
 * expected, and loadCollections forwards to the companion's fetchCollections.
 */
package interactor

import app.result.ApiResult
import app.session.ApiClientHolder
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.collection.CollectionService
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.ProductService

/**
 * Loads products and collections by id from the API, with their labels (and their availability
 * when pricing or availability is asked for).
 */
interface CollectionInteractor {

    fun loadProducts(
        ids: List<String>, allowCache: Boolean, withPricing: Boolean, withAvailability: Boolean,
        completion: (ApiResult<List<Product>, ErrorData>) -> Unit
    ) {
        // Either flag widens the request: withPricing=true and withAvailability=false still gives
        // "label,availability", and both false gives "label".
        val extend = if (withPricing || withAvailability) "label,availability" else "label"
        // The ids ["a","b"] are sent as "a,b".
        val call = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java)
            .fetchListOfProduct(ids.joinToString(","), extend)
        // On Success the response is unwrapped to its data list; any other result is cast to the
        // list type and passed on unchanged.
        call.enqueue(RetryingCallback(call, { result ->
            completion(if (result is Success) Success(result.value.data) else result as ApiResult<List<Product>, ErrorData>)
        }, false))
    }

    fun loadCollections(ids: List<String>, completion: (ApiResult<List<Collection>, ErrorData>) -> Unit) =
        fetchCollections(ids, completion)

    companion object : CollectionInteractor {
        fun fetchCollections(ids: List<String>, completion: (ApiResult<List<Collection>, ErrorData>) -> Unit) {
            // Collections are always requested with labels only, with no availability.
            val call = ApiClientHolder.instance.apiRetrofit.create(CollectionService::class.java)
                .fetchListOfCollection(ids.joinToString(","), "label")
            call.enqueue(RetryingCallback(call, { result ->
                completion(if (result is Success) Success(result.value.data) else result as ApiResult<List<Collection>, ErrorData>)
            }, false))
        }
    }
}
