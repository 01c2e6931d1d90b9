/*
 * A Retrofit call that fetches person types, wrapped in a PersonTypeResponse, and takes no
 * parameters.
 */
package com.bramedor.falconheavy.webservice.contributor

import com.bramedor.falconheavy.webservice.contributor.response.PersonTypeResponse
import retrofit2.Call
import retrofit2.http.GET

interface ContributorService {

    @GET("/api/client/v1/person-type")
    fun fetchPersonType(
    ): Call<PersonTypeResponse>
}
