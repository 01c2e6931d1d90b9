package com.bramedor.falconheavy.webservice.search.model

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {
    /**
     * The leading slash makes this path replace any path in Retrofit's base URL.
     */
    @GET("/api/client/v1/search")
    fun fetchSearchResultIds(@Query("keyword") keyword: String): Call<SearchResultResponse>
}

/**
 * The ids that matched a search, in the order the API ranks them.
 */
@Keep
data class SearchResultResponse(val data: List<CollectionChild>?) {
    /**
     * A missing data field gives an empty list, never null.
     */
    fun toCollectionChildren(): List<CollectionChild> = data ?: emptyList()
}
