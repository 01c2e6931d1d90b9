/*
 * A Retrofit call that fetches the top menu; the caller's extend string is sent as a query
 * parameter.
 */
package com.bramedor.falconheavy.webservice.menu

import com.bramedor.falconheavy.webservice.menu.response.TopMenuResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TopMenuService {

    @GET("/api/client/v1/menu")
    fun fetchTopMenu(
        @Query("extend") extend: String
    ): Call<TopMenuResponse>
}
