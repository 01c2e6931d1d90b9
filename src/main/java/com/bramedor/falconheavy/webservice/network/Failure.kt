/*
 * Failed ApiResult that carries a reason; its success type is Nothing.
 */
package com.bramedor.falconheavy.webservice.network

import androidx.annotation.Keep
import app.result.ApiResult

@Keep
data class Failure<out T>(val reason: T) : ApiResult<Nothing, T>()
