/*
 * Ends the single in-flight renewal that RetryingCallback started on a session-invalid error. Both
 * outcomes clear sessionRenewing first, so the next invalid session can start a new renewal. Both
 * also drain pendingActions after notifying the original callback. On success the new token is
 * stored before any call is replayed, so SessionHeaderInterceptor sends it.
 */
package app.session

import android.content.Context
import app.session.RetryingCallback.Companion.pendingActions
import app.session.RetryingCallback.Companion.sessionRenewing
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.base.entity.SessionToken
import com.bramedor.falconheavy.webservice.network.Failure
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Renews the session after ERROR_SESSION_INVALID, then replays the failed call and every queued
 * retry, or, when the renewal fails, hands its error to all of them.
 */
class SessionRetryCallback(private val context: Context, private val retryCallback: RetryingCallback<Any>) :
    Callback<SessionToken> {
    /**
     * Unlike onResponse, this keeps the user id.
     */
    override fun onFailure(call: Call<SessionToken>, t: Throwable) {
        // The flag is cleared first, so callbacks that fail after this point start their own
        // renewal instead of queueing behind a finished one.
        sessionRenewing = false
        context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().remove("PREFS_SESSION_TOKEN").apply()
        val errorData = ErrorData(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, "", "")
        retryCallback.completion.invoke(Failure(errorData))
        // Queued actions get the same failure, so their callers complete too.
        for (pendingAction in pendingActions) {
            pendingAction.invoke(errorData)
        }
        pendingActions.clear()
    }

    override fun onResponse(call: Call<SessionToken>, response: Response<SessionToken>) {
        sessionRenewing = false
        val sharedPreference = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            response.body()?.let { data ->
                val editor = sharedPreference.edit()
                editor.putString("PREFS_SESSION_TOKEN", data.id)
                editor.putString("PREFS_USER_ID", data.userId)
                editor.apply()
            }
            // The failed call is replayed on a fresh clone with the same callback, so its retry
            // counter carries over.
            retryCallback.retryCall.clone().enqueue(retryCallback)
            for (pendingAction in pendingActions) {
                // Null tells each queued action to re-enqueue its own call.
                pendingAction.invoke(null)
            }
        } else {
            sharedPreference.edit().remove("PREFS_SESSION_TOKEN").apply()
            sharedPreference.edit().remove("PREFS_USER_ID").apply()
            val errorData = ErrorData(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, "", "")
            val data = if (response.errorBody() != null) {
                response.errorBody()?.let {
                    // The server's error body wins over the generic error, and the same ErrorData
                    // goes to the original callback and to every queued one.
                    retryCallback.parseError(it.charStream(), response.code())
                } ?: errorData
            } else {
                errorData
            }
            retryCallback.completion.invoke(Failure(data))
            for (pendingAction in pendingActions) {
                pendingAction.invoke(data)
            }
        }
        // This runs after both branches, so a later renewal never reinvokes actions that were
        // already handled.
        pendingActions.clear()
    }
}
