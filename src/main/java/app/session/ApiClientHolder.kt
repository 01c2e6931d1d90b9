/*
 * Builds, once per process, the two Retrofit clients the app calls through. One targets the remote
 * API, and its OkHttp client stamps every request through SessionHeaderInterceptor. The other
 * targets localhost and has no interceptor. Both use 30-second connect, read and write timeouts
 * and a Gson converter that reads PageElement with PageElementDeserializer.
 */
package app.session

import app.page.json.PageElementDeserializer
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClientHolder {
    val apiRetrofit: Retrofit
    val localRetrofit: Retrofit
    init {
        val okHttpApiClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30,TimeUnit.SECONDS)
            .addInterceptor(SessionHeaderInterceptor())
            .build()

        // The base URL comes from a JVM system property when it is set, otherwise from the
        // built-in default.
        apiRetrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("falconheavy.api.url", "https://prod.service.example"))
            .addConverterFactory(gsonConverterFactory())
            .client(okHttpApiClient)
            // Answers arrive on the main thread, as Retrofit does by itself on Android devices.
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .build()

        // This client has no SessionHeaderInterceptor, so local calls carry no session or tenant
        // header.
        val okHttpLocalClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30,TimeUnit.SECONDS)
            .build()

        localRetrofit = Retrofit.Builder()
            .baseUrl("http://localhost")
            .addConverterFactory(gsonConverterFactory())
            .client(okHttpLocalClient)
            .build()
    }

    companion object {
        /**
         * This is lazy over a nested object, so the holder and both clients are built only on
         * first access.
         */
        val instance: ApiClientHolder by lazy {
            SingletonHolder.INSTANCE
        }

        /** Also read as ApiClientHolder.instanceLazy.instance. */
        val instanceLazy get() = this

        /**
         * This is called once per Retrofit, so each client gets its own Gson with the same
         * PageElement adapter.
         */
        private fun gsonConverterFactory(): GsonConverterFactory {
            val gson = GsonBuilder()
                .registerTypeAdapter(PageElement::class.java, PageElementDeserializer())
                .create()
            return GsonConverterFactory.create(gson)
        }
    }

    private object SingletonHolder {
        val INSTANCE = ApiClientHolder()
    }
}
