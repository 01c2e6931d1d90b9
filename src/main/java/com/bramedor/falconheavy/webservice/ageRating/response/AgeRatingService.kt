/*
 * Fetches age ratings, the first page by a limit query, and later pages by a full URL that
 * replaces the fixed path.
 */
package com.bramedor.falconheavy.webservice.ageRating.response

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AgeRatingService {

    @GET("/api/client/v1/age-rating")
    fun fetchAgeRating(@Query("limit") limit:Int): Call<AgeRatingResponse>

    @GET
    fun fetchNextAgeRating(@Url url: String): Call<AgeRatingResponse>
}
