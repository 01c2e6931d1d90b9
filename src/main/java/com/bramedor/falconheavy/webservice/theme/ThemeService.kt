/*
 * Declares the theme fetch: one parameterless GET returning a Call to execute.
 */
package com.bramedor.falconheavy.webservice.theme

import com.bramedor.falconheavy.webservice.theme.response.ThemeResponse
import retrofit2.Call
import retrofit2.http.GET

interface ThemeService {
    @GET("/api/client/v1/theme")
    fun fetchTheme(): Call<ThemeResponse>
}
