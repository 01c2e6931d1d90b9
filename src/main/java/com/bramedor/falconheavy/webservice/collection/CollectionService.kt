/*
 * Retrofit calls for collections: one fetches a single collection by its path id, and the other
 * fetches several at once from an ids query.
 */
package com.bramedor.falconheavy.webservice.collection

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.webservice.collection.response.CollectionResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface CollectionService {

    @GET("/api/client/v1/collection/{id}")
    fun fetchCollection(
        @Path("id") id: String,
        @Query("extend") extend: String
    ): Call<Collection>

    /**
     * Both calls pass the extend query; this one also sends a Content-Type header on a bodiless
     * GET and returns a CollectionResponse wrapper.
     */
    @GET("/api/client/v1/collection")
    @Headers("Content-Type: application/json")
    fun fetchListOfCollection(
        @Query("ids") ids: String,
        @Query("extend") extend: String
    ): Call<CollectionResponse>
}
