/*
 * Fetches video data from a full URL given by the caller, sending the supplied string as the
 * Authorization header.
 */
package com.bramedor.falconheavy.webservice.brightcove

import com.bramedor.falconheavy.webservice.brightcove.response.BrightcoveResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface BrightcoveService {

    @GET
    fun fetchVideoData(@Url url: String,@Header("Authorization") authHeader: String): Call<BrightcoveResponse>
    
}
