/*
 * A parameterless Retrofit GET that fetches a single IntroVideo.
 */
package com.bramedor.falconheavy.webservice.introVideo

import com.bramedor.falconheavy.module.splash.entity.IntroVideo
import retrofit2.Call
import retrofit2.http.GET

interface IntroVideoService {

    @GET("/api/client/v1/intro-video")
    fun fetchIntroVideo(
    ): Call<IntroVideo>

}
