/*
 * Adds the stored session token and the tenant name as headers to every request on the API client,
 * logs the URL at debug level and passes the request down the OkHttp chain.
 */
package app.session

import android.content.Context
import android.util.Log
import com.bramedor.falconheavy.application.App
import com.sky.news.androidtv.R
import okhttp3.Interceptor
import okhttp3.Response

class SessionHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Reads the token that the session callbacks write; with no app context or no stored
        // token, the header is sent empty.
        val sessionToken = App.context?.applicationContext?.getSharedPreferences(
            "SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )?.getString(
            "PREFS_SESSION_TOKEN",
            ""
        ).orEmpty()

        // Uses a fixed tenant when the app context or its resources are unavailable.
        val tenant = App.context?.applicationContext?.resources?.getString(R.string.tenant) ?: "etv"

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .addHeader("session", sessionToken)
            .addHeader("tenant", tenant)
            .method(original.method, original.body)

        val request = requestBuilder.build()
        Log.d("Network Request", request.url.toString())
        return chain.proceed(request)
    }
}
