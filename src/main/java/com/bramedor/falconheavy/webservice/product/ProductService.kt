/*
 * Retrofit interface for product endpoints: a product list by ids, a single product, a product's
 * contributor ids and the matching person records, its featured media and its video progress. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Getting
 * contributor details takes two requests: fetchContributorIds returns ids, and
 * fetchContributorPerson looks up people by an ids query string.
 */
package com.bramedor.falconheavy.webservice.product

import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaFeature
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.bramedor.falconheavy.webservice.contributor.response.ContributorResponse
import com.bramedor.falconheavy.webservice.product.response.ContributorProductIdResponse
import com.bramedor.falconheavy.webservice.product.response.ProductResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("UNUSED")
interface ProductService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null extend produces a URL
     * with only ids in its query.
     */
    @GET(value = "/api/client/v1/product")
    fun fetchListOfProduct(@Query(value = "ids") ids: String, @Query(value = "extend") extend: String?): Call<ProductResponse>

    /**
     * Sends a fixed Content-Type header, and extend is non-null here, unlike in
     * fetchListOfProduct, so it always appears in the query.
     */
    @GET(value = "/api/client/v1/product/{id}")
    @Headers("Content-Type: application/json")
    fun fetchSingleProduct(@Path("id") id: String, @Query(value = "extend") extend: String): Call<Product>

    @GET(value = "/api/client/v1/product/{id}/person")
    fun fetchContributorIds(@Path("id") id: String): Call<ContributorProductIdResponse>

    /**
     * ids is sent as one query value, so the caller must pack all wanted ids into that single
     * string.
     */
    @GET(value = "/api/client/v1/person")
    fun fetchContributorPerson(@Query(value = "ids") ids: String): Call<ContributorResponse>

    @GET(value = "/api/client/v1/product/{id}/media/feature")
    fun fetchFeature(@Path("id") id: String): Call<ProductMediaFeature>

    /**
     * The id is URL-encoded as a path segment before it is put into the path.
     */
    @GET(value = "/api/client/v1/product/{id}/progress")
    fun fetchVideoProgress(@Path("id") id: String): Call<VideoProgress>
}
