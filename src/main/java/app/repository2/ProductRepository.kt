/*
 * Starts the product page's network requests for collections, contributors, feature media, single
 * or multiple products, and viewing progress. Each method builds a Retrofit service from the
 * shared ApiClientHolder.instance.apiRetrofit, creates a call and enqueues it, so results arrive
 * later through the callback and never as return values. Apart from fetchFeature, which uses
 * CallHelper, responses pass through a RetryingCallback subclass; a mapper unwraps the payload
 * where it is wrapped. The class holds no state, so its methods can be called in any order.
 */
package app.repository2

import app.navigation2.CallHelper
import app.product.page.FetchMediaStreams
import app.product.page.OnCollectionsLoaded
import app.product.page.OnVideoProgressLoaded
import app.result.ApiResult
import app.session.ApiClientHolder
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.contributor.entity.Person
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.collection.CollectionService
import com.bramedor.falconheavy.webservice.collection.response.CollectionResponse
import com.bramedor.falconheavy.webservice.contributor.response.ContributorResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.ProductService
import retrofit2.Call
import retrofit2.Retrofit

class ProductRepository{

    /**
     * Unwraps CollectionResponse so the caller receives its data list; a Failure is forwarded
     * unchanged.
     */
    class CollectionResultHandler(private val callback:(ApiResult<List<Collection>, ErrorData>)-> Unit): (ApiResult<CollectionResponse, ErrorData>)-> Unit{
        override fun invoke(result: ApiResult<CollectionResponse, ErrorData>) {
            when(result){
                is Success -> {
                    callback(Success(result.value.data))
                }
                is Failure -> {
                    callback(result)
                }
            }
        }

    }

    fun fetchCollections(collectionIds: List<String>, callback: (ApiResult<List<Collection>, ErrorData>)-> Unit) {
        // An empty id list returns before any request is made, and the callback is never called,
        // so callers must not wait on it.
        if(collectionIds.isEmpty()) return

        val fetchCollectionService = ApiClientHolder.instance.apiRetrofit.create(CollectionService::class.java)
        // The ids are joined into one comma-separated parameter, so ["12","34"] becomes "12,34",
        // and only the label field is requested.
        val fetchCollections = fetchCollectionService?.fetchListOfCollection(collectionIds.joinToString(separator = ","),"label")

        val result = CollectionResultHandler(callback)
        fetchCollections?.enqueue(CollectionCallback(fetchCollections, result))
    }

    fun fetchContributors(contributors: List<ProductPerson>, callback: (ApiResult<List<Person>, ErrorData>) -> Unit) {
        val personIds = arrayListOf<String?>()
        contributors.mapTo(personIds) { it.personId }
        // personIds has one entry per contributor, so this UNKNOWN failure with empty strings
        // happens exactly when contributors is empty. Unlike fetchCollections, the callback is
        // still invoked in that case.
        if(personIds.size <= 0) {
            callback(Failure(ErrorData(ErrorKey.UNKNOWN, "", "")))
            return
        }

        val productService: ProductService = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java)
        val fetchContributorList: Call<ContributorResponse> = productService.fetchContributorPerson(personIds.joinToString(","))
        // The mapper keeps contributors so it can copy roles back by position once the response
        // arrives.
        val result = ContributorMapper(contributors, callback)

        fetchContributorList.enqueue(ContributorCallback(fetchContributorList, result))
    }

    fun fetchFeature(productId: String, callback: FetchMediaStreams) {
        val retrofit: Retrofit =  ApiClientHolder.instance.apiRetrofit
        val productService = retrofit.create(ProductService::class.java)
        val fetchMediaCall = productService.fetchFeature(productId)

        // The call and the FetchMediaStreams callback go to CallHelper.enqueue directly, without a
        // mapper.
        CallHelper.enqueue(fetchMediaCall, callback)
    }

    fun fetchProduct(productId: String, isTrailer: Boolean, isFeature: Boolean, callback: (ApiResult<Product, ErrorData>) -> Unit){
        val retrofit: Retrofit = ApiClientHolder.instance.apiRetrofit
        val productService = retrofit.create(ProductService::class.java)

        val fetchKeyList = listOf("label")
        val mutableList = fetchKeyList.toMutableList()

        // Label and availability are always requested, and the flags add trailer and feature. With
        // isTrailer true and isFeature false, fields is "label,trailer,availability"; with both
        // flags true, it is "label,trailer,availability,feature".
        if(isTrailer) mutableList.add("trailer")
        mutableList.add("availability")
        if(isFeature) mutableList.add("feature")

        val fields = mutableList.joinToString(",")
        val call = productService.fetchSingleProduct(productId, fields)
        call.enqueue(ProductCallback(call, callback))
    }

    /** The presenter's name for fetchProduct. */
    fun loadProduct(productId: String, isTrailer: Boolean, isFeature: Boolean, callback: (ApiResult<Product, ErrorData>) -> Unit) =
        fetchProduct(productId, isTrailer, isFeature, callback)

    /** Products by id, in one request, handed to OnCollectionsLoaded as a list. */
    fun fetchProducts(productIds: List<String>, callback: OnCollectionsLoaded) {
        // All products come back from one request with comma-joined ids and the label field.
        val call = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchListOfProduct(productIds.joinToString(","), "label")
        call.enqueue(ProductResponseCallback(call, ProductMapper(callback)))
    }

    /** The viewer's progress in a product. */
    fun load(productId: String, callback: OnVideoProgressLoaded) {
        val call = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchVideoProgress(productId)
        // VideoProgress needs no unwrapping, so no mapper is used and the call result goes
        // straight to OnVideoProgressLoaded.
        call.enqueue(VideoProgressCallback(call, callback))
    }

    class CollectionCallback(call: Call<CollectionResponse>, callback: CollectionResultHandler) : RetryingCallback<CollectionResponse>(call, callback, false)
}
