/*
 * Handles the background session renewal that RetryingCallback fires after a success when
 * refreshSession is set. A 200 with a body stores the new token and user id in shared preferences
 * for SessionHeaderInterceptor to send. Any other outcome removes both and passes an unrecoverable
 * or parsed error to the original callback's completion. It never touches the shared
 * sessionRenewing flag or pendingActions.
 */
package app.session

import android.content.Context
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.base.entity.SessionToken
import com.bramedor.falconheavy.webservice.network.Failure
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionRenewCallback(
    private val context: Context,
    private val retryCallback: RetryingCallback<Any>
) : Callback<SessionToken> {

    /**
     * A transport failure clears both the token and the user id, so later requests go out with an
     * empty session header.
     */
    override fun onFailure(call: Call<SessionToken>, t: Throwable) {
        context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(
            "PREFS_SESSION_TOKEN"
        ).apply()
        context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(
            "PREFS_USER_ID"
        ).apply()
        val errorData = ErrorData(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, "", "")
        retryCallback.completion.invoke(Failure(errorData))
    }

    override fun onResponse(call: Call<SessionToken>, response: Response<SessionToken>) {
        val sharedPreference = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            response.body()?.let { data ->
                val editor = sharedPreference.edit()
                editor.putString("PREFS_SESSION_TOKEN", data.id)
                editor.putString("PREFS_USER_ID", data.userId)
                editor.apply()
            }
        } else {
            sharedPreference.edit().remove("PREFS_SESSION_TOKEN").apply()
            sharedPreference.edit().remove("PREFS_USER_ID").apply()
            val errorData = ErrorData(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, "", "")
            // When an error body exists, the parsed server error replaces the generic
            // unrecoverable one.
            val data = if (response.errorBody() != null) {
                response.errorBody()?.let {
                    retryCallback.parseError(it.charStream(), response.code())
                } ?: errorData
            } else {
                errorData
            }
            retryCallback.completion.invoke(Failure(data))
        }
    }
}
