/*
 * A Retrofit call for the dictionary; every request sends a fixed Accept-Language: en header and
 * returns a ModelDictionary.
 */
package com.bramedor.falconheavy.webservice.dictionary

import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

interface DictionaryService {
    @GET("/api/client/v1/dictionary")
    @Headers("Accept-Language: en")
    fun fetchDictionary(): Call<ModelDictionary>
}
