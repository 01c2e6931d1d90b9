/*
 * Declares Retrofit calls that fetch the current user and log out a device, whose id goes into the
 * path.
 */
package com.bramedor.falconheavy.webservice.account

import com.bramedor.falconheavy.module.account.entity.User
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountService {

    @GET("/api/client/v1/user")
    fun fetchUser(): Call<User>

    @POST("/api/client/v1/user/logout-device/{id}")
    fun logout(@Path("id") deviceId: String?) : Call<Void>
}
