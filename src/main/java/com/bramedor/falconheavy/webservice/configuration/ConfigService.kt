/*
 * A parameterless Retrofit GET that fetches the app configuration as a Config.
 */
package com.bramedor.falconheavy.webservice.configuration

import com.bramedor.falconheavy.module.splash.entity.Config
import retrofit2.Call
import retrofit2.http.GET

interface ConfigService {
    @GET("/api/client/v1/config")
    fun fetchAppConfiguration(
    ): Call<Config>
}
