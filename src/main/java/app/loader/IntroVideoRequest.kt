/*
 * Ties an IntroVideo call and its completion to RetryingCallback, with false as the third
 * argument.
 */
package app.loader

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.IntroVideo
import retrofit2.Call

class IntroVideoRequest(
    call: Call<IntroVideo>,
    completion: (ApiResult<IntroVideo, ErrorData>) -> Unit
) : RetryingCallback<IntroVideo>(call, completion, false)
