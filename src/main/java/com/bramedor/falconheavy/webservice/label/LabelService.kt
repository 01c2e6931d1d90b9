/*
 * A Retrofit call that fetches several labels in one request; the single ids query string carries
 * every requested id.
 */
package com.bramedor.falconheavy.webservice.label

import com.bramedor.falconheavy.module.splash.entity.MultiLabelResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface LabelService {

    @GET("/api/client/v1/label")
    fun fetchMultipleLabels(
        @Query("ids") ids: String
    ): Call<MultiLabelResponse>

}
