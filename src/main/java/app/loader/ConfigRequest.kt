/*
 * Ties a Config call and its completion to RetryingCallback, passing false as its third argument.
 */
package app.loader

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.Config
import retrofit2.Call

class ConfigRequest(call: Call<Config>, completion: (ApiResult<Config, ErrorData>) -> Unit) :
    RetryingCallback<Config>(call, completion, false)
