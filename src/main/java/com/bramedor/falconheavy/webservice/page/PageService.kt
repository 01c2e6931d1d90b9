/*
 * Retrofit endpoint that fetches a single Page by id, with the id placed into the request path.
 */
package com.bramedor.falconheavy.webservice.page

import com.bramedor.falconheavy.module.page.entity.Page
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface PageService {

    @GET(value = "/api/client/v1/page/{id}")
    fun fetchPageElements(@Path("id") id: String): Call<Page>
}
