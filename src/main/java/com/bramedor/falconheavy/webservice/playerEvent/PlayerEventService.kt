/*
 * Retrofit endpoint that POSTs a PlayerEvent as JSON; with Call<Void>, Retrofit discards the
 * response body and only the status matters.
 */
package com.bramedor.falconheavy.webservice.playerEvent

import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PlayerEventService {

    @POST(value = "/api/client/v1/player-event")
    fun postPlayerEvent(@Body body: PlayerEvent): Call<Void>

}
