/*
 * Successful ApiResult that carries a value; its failure type is Nothing.
 */
package com.bramedor.falconheavy.webservice.network

import androidx.annotation.Keep
import app.result.ApiResult

@Keep
data class Success<out T>(val value: T) : ApiResult<T, Nothing>()
