/*
 * Declares Retrofit calls for categories and category types: the first page is requested with a
 * limit query, and each later page is requested through a next-page URL.
 */
package com.bramedor.falconheavy.webservice.category

import com.bramedor.falconheavy.webservice.category.response.CategoryResponse
import com.bramedor.falconheavy.webservice.category.response.CategoryTypeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CategoryService {

    @GET("/api/client/v1/category")
    fun fetchCategory(@Query("limit") limit: Int): Call<CategoryResponse>

    @GET("/api/client/v1/category-type")
    fun fetchCategoryType(@Query("limit") limit: Int): Call<CategoryTypeResponse>

    @GET
    fun fetchNextCategory(@Url url: String?): Call<CategoryResponse>

    @GET
    fun fetchNextCategoryType(@Url url: String?): Call<CategoryTypeResponse>

}
