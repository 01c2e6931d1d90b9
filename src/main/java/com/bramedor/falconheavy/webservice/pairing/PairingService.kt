/*
 * Retrofit endpoint that requests a pairing code by POSTing an EmptyBody and decoding the reply as
 * a Pairing.
 */
package com.bramedor.falconheavy.webservice.pairing

import com.bramedor.falconheavy.module.pairing.entity.Pairing
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import request.EmptyBody

interface PairingService {

    @POST(value = "/api/client/v1/pairing")
    fun fetchPairingCode(@Body emptyBody: EmptyBody?): Call<Pairing>
}
