/*
 * Hands a logout call and its LogoutHandler to RetryingCallback, with the flag set to true.
 */
package account

import app.session.RetryingCallback
import retrofit2.Call

class LogoutCallback(call: Call<Void>, callback: LogoutHandler) : RetryingCallback<Void>(call, callback, true)
