/*
 * Retrofit declarations for opening a device session: one POST whose body carries the device's
 * identity, app version and screen size.
 */
package com.bramedor.falconheavy.webservice.session

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.base.entity.SessionToken
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionService {
    /**
     * Opens a new session for this device.
     */
    @POST("/api/client/v1/session")
    fun renewSessionToken(@Body body: SessionRequestBody): Call<SessionToken>
}

/**
 * The request body wraps every device field inside one param object instead of sending them at the
 * top level.
 */
@Keep
data class SessionRequestBody(val param: SessionRequestBodyParam)

@Keep
data class SessionRequestBodyParam(
    val deviceId: String,
    val device_type: String,
    val model: String,
    val version_android: String,
    val app_version: String,
    val screenResolution: ScreenResolution
)

/**
 * Width and height are whole numbers.
 */
@Keep
data class ScreenResolution(val width: Int, val height: Int)
