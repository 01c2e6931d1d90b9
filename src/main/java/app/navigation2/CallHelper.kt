package app.navigation2

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import retrofit2.Call

/**
 * Enqueues a call with the shared retrying callback; a null call is not sent.
 */
object CallHelper {
    fun <T : Any> enqueue(call: Call<T>?, completion: (ApiResult<T, ErrorData>) -> Unit) {
        // The callback is given the call itself along with the completion.
        call?.enqueue(RetryingCallback(call, completion, false))
    }
}
