/*
 * Unpacks each User result and hands an equivalent result to the stored callback. Unlike the
 * pairing adapter, both branches build new objects: Success from the value and Failure from the
 * reason.
 */
package app.callbacks

import com.bramedor.falconheavy.module.account.entity.User
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult

// Adapts a result callback so that it can be passed into RetryingCallback
class UserResultLambda(val callback: (ApiResult<User, ErrorData>) -> Unit) :
    (ApiResult<User, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<User, ErrorData>) {
        when (result) {
            is Success -> callback(Success(result.value))
            is Failure -> callback(Failure(result.reason))
        }
    }
}
