/*
 * Wraps a Retrofit call so that its outcome reaches one completion lambda as Success or Failure.
 * It retries on transport errors and on 503 or 504, and renews the session when the server reports
 * it invalid. onResponse maps each response to a result by status code, and a null result means a
 * retry was enqueued. A session-invalid Failure starts one renewal through SessionRetryCallback.
 * Callbacks that hit the same error during that renewal park in the shared pendingActions list
 * until the renewal replays them or hands them its error. With refreshSession set, a success also
 * fires a background renewal that SessionRenewCallback handles.
 */
package app.session

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.result.ApiResult
import app.util.AppConfigHelper
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.base.entity.SessionToken
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.session.ScreenResolution
import com.bramedor.falconheavy.webservice.session.SessionRequestBody
import com.bramedor.falconheavy.webservice.session.SessionRequestBodyParam
import com.bramedor.falconheavy.webservice.session.SessionService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.Reader
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class RetryingCallback<T : Any>(
    val retryCall: Call<T>,
    val completion: (ApiResult<T, ErrorData>) -> Unit, private val refreshSession: Boolean
) : Callback<T> {

    /**
     * Each callback instance gets up to 3 retries, so at most 4 attempts. One counter covers both
     * transport failures and 503/504 responses, so two timeouts and one 503 use all three.
     */
    private val maxRetries = 3
    private var retryCount = 0

    private val gson = Gson()

    /**
     * This holds the outcome mapped in onResponse; the same instance serves every retry, so each
     * response overwrites it.
     */
    private var result: ApiResult<T, ErrorData>? = null

    /**
     * Reads the server's JSON error body into ErrorData. If Gson throws, it reports the status
     * code to Sentry and Crashlytics and returns an unclassified error instead.
     */
    fun parseError(reader: Reader, responseCode: Int): ErrorData {
        return try {
            gson.fromJson(reader, ErrorData::class.java)
        } catch (e: Exception) {
            val message = "status code : $responseCode ////\n $reader"
            Sentry.captureMessage(message, SentryLevel.ERROR)
            FirebaseCrashlytics.getInstance().log(message)
            ErrorData(ErrorKey.ERROR_UNCLASSIFIED_ERROR_CODE, "", "")
        }
    }

    /**
     * A transport error with no HTTP response is retried on a fresh clone, because a Retrofit Call
     * runs only once. After the third retry the caller gets an unclassified Failure.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (retryCount < maxRetries) {
            retryCount++
            retryCall.clone().enqueue(this)
        } else {
            completion(Failure(ErrorData(ErrorKey.ERROR_UNCLASSIFIED_ERROR_CODE, "", "")))
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Success needs a 2xx code and a body. A 2xx with no body has no error body in Retrofit
        // either, so it ends in the last branch as unclassified.
        if (IntRange(200, 299).contains(response.code()) && response.body() != null) {
            response.body()?.let { data->
                result = Success(data)
            }

        } else if (IntRange(HttpURLConnection.HTTP_INTERNAL_ERROR,
            HttpURLConnection.HTTP_BAD_GATEWAY
            )
            .contains(response.code())) {
            // Codes 500 through 502 are final server errors and are not retried.
            result = Failure(ErrorData(ErrorKey.ERROR_GENERIC_SERVER_ERROR, "", ""))
        } else if (IntRange(HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT).contains(response.code())) {
            // Codes 503 and 504 are retried. With retryCount already at 3, the fourth such
            // response becomes a generic server error.
            if (retryCount < maxRetries) {
                retryCount++
                result = null
                retryCall.clone().enqueue(this)
            } else {
                result = Failure(ErrorData(ErrorKey.ERROR_GENERIC_SERVER_ERROR, "", ""))
            }
        } else if (IntRange(505, 599).contains(response.code())) {
            // Codes 505 to 599 land here, because the branches above already took 500 to 504.
            result = Failure(ErrorData(ErrorKey.ERROR_GENERIC_SERVER_ERROR, "", ""))
        } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            result = Failure(ErrorData(ErrorKey.ERROR_GENERIC_NOT_FOUND, "", ""))
        } else if (response.errorBody() != null) {
            // Only this branch yields a key read from the server, so ERROR_SESSION_INVALID below
            // can arrive only through parseError.
            response.errorBody()?.let { errorBody ->
                result = Failure(parseError(errorBody.charStream(), response.code()))
            }
        } else {
            // This covers a non-2xx response with no error body, or a 2xx with no body.
            result = Failure(ErrorData(ErrorKey.ERROR_UNCLASSIFIED_ERROR_CODE, "", ""))
        }
        // When a retry is enqueued, result is null, so nothing completes yet.
        result?.apply {
            if (this is Success<T>) {
                completion(this)
                // The caller already has its result, so the renewal runs in the background.
                // SessionRenewCallback stores the new token, or on failure clears it and sends
                // this callback's completion an unrecoverable Failure.
                if (refreshSession) {
                    val call = renewSessionCall()
                    val context = App.context?.applicationContext
                    if (context != null && call != null) {
                        call.enqueue(SessionRenewCallback(context, this@RetryingCallback as RetryingCallback<Any>))
                    }
                }
            } else if (this is Failure<ErrorData>) {
                if (this.reason.key == ErrorKey.ERROR_SESSION_INVALID) {
                    // The shared flag lets only one renewal run at a time; every other
                    // session-invalid callback queues instead of starting its own.
                    if (sessionRenewing) {
                        // Another renewal is in flight; the retry waits until SessionRetryCallback
                        // replays it, or hands it the renewal's error.
                        pendingActions.add { error ->
                            if (error != null) completion(Failure(error)) else retryCall.clone().enqueue(this@RetryingCallback)
                            return@add Unit
                        }
                    } else {
                        val context = App.context?.applicationContext
                        if (context != null) {
                            val call = renewSessionCall()
                            // The flag is set before enqueueing. SessionRetryCallback clears it in
                            // both onResponse and onFailure, where it also drains pendingActions.
                            sessionRenewing = true
                            call?.enqueue(
                                SessionRetryCallback(
                                    context,
                                    this@RetryingCallback as RetryingCallback<Any>
                                )
                            )
                        }

                    }
                } else {
                    // Every other Failure goes straight to the caller.
                    completion(this)
                }
            }
        }
    }

    companion object {
        // Shared by all callbacks: whether a session renewal is in flight and the retries waiting for it
        var sessionRenewing = false
        /**
         * Each action takes the renewal's error, or null on success so it replays its call;
         * SessionRetryCallback empties the list after invoking them.
         */
        val pendingActions = ArrayList<(ErrorData?) -> Unit>()
        /**
         * Builds the renewal request from the trimmed ANDROID_ID (or a fixed placeholder when
         * null), device type, model, SDK level, app version and screen pixel size. It returns null
         * without an app context, and it goes through apiRetrofit, so the current session header
         * is sent too.
         */
        private fun renewSessionCall(): Call<SessionToken>? {
            val apiRetrofit = ApiClientHolder.instance.apiRetrofit
            val sessionService = apiRetrofit.create(SessionService::class.java)
            val context = App.context?.applicationContext ?: return null
            val androidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "Invalid UUID"
            val deviceId = androidId.trim()
            Log.i("DeviceIdHelper", "Device ID is: $deviceId")
            val displayMetrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val sessionRequestBodyParam = SessionRequestBodyParam(
                deviceId = deviceId,
                device_type = AppConfigHelper.getInstance().deviceType,
                model = Build.MODEL,
                version_android = Build.VERSION.SDK_INT.toString(),
                app_version = "3.2.7",
                screenResolution = ScreenResolution(width, height)
            )
            return sessionService.renewSessionToken(SessionRequestBody(sessionRequestBodyParam))
        }
    }
}
