/*
 * Ties a User call and its UserResultLambda to RetryingCallback, passing true as the third
 * argument.
 */
package app.callbacks

import app.session.RetryingCallback
import com.bramedor.falconheavy.module.account.entity.User
import retrofit2.Call

class UserCallback(call: Call<User>, callback: UserResultLambda) : RetryingCallback<User>(call, callback, true)
