/*
 * Starts account requests on the shared Retrofit client, either fetching the current user or
 * logging a device out. Each call is enqueued with a RetryingCallback subclass, which hands the
 * result to a wrapper around the caller's lambda.
 */
package account

import app.result.ApiResult
import app.session.ApiClientHolder
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.account.entity.User
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.account.AccountService
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import retrofit2.Call

class UserRepository {
    fun fetchUser(
        callback: (ApiResult<User, ErrorData>) -> Unit
    ) {
        // The safe calls mean that if create or fetchUser gives null, nothing is enqueued and the
        // callback never runs.
        ApiClientHolder.instance.apiRetrofit.create(AccountService::class.java)?.fetchUser()
            ?.let { call -> call.enqueue(UserCallback(call, UserResultMapper(callback))) }
    }

    /**
     * Logs the device out; LogoutHandler clears the stored user id before the caller hears back.
     */
    fun logout(deviceId: String, callback: (ApiResult<Void, ErrorData>) -> Unit) {
        val call = ApiClientHolder.instance.apiRetrofit.create(AccountService::class.java).logout(deviceId)
        call.enqueue(LogoutCallback(call, LogoutHandler(callback)))
    }

    private class UserResultMapper(
        private val callback: (ApiResult<User, ErrorData>) -> Unit
    ) : (ApiResult<User, ErrorData>) -> Unit {
        override fun invoke(result: ApiResult<User, ErrorData>) {
            // Rebuilds a Success or Failure around the same value or reason before passing it on.
            when (result) {
                is Success -> callback(Success(result.value))
                is Failure -> callback(Failure(result.reason))
            }
        }
    }

    /**
     * The retry flag is true here, as it is for logout.
     */
    private class UserCallback(call: Call<User>, mapper: UserResultMapper) : RetryingCallback<User>(call, mapper, true)
}
