package app.session

import android.app.Application
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.product.ProductService
import com.bramedor.falconheavy.webservice.session.ScreenResolution
import com.bramedor.falconheavy.webservice.session.SessionRequestBody
import com.bramedor.falconheavy.webservice.session.SessionRequestBodyParam
import com.bramedor.falconheavy.webservice.session.SessionService
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import support.AppTestSupport
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SessionRenewalTest {
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private val results = mutableListOf<ApiResult<Product, ErrorData>>()

    @Before
    fun openSession() {
        AppTestSupport.startThroughSplash(app)
    }

    @After
    fun settle() = AppTestSupport.settle()

    private fun fetch(retrofit: Retrofit = ApiClientHolder.instance.apiRetrofit) {
        val call = retrofit.create(ProductService::class.java).fetchSingleProduct("m1", "label")
        call.enqueue(RetryingCallback(call, { results += it }, false))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aRenewalThatFailsOnTheNetworkLetsTheNextInvalidSessionRenewAgain() {
        // the renewal that a first invalid-session answer started fails on the network
        AppTestSupport.api.expireSessions()
        RetryingCallback.sessionRenewing = true // as the first request's invalid-session answer sets it
        val first = RetryingCallback(ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchSingleProduct("m1", "label"), { results += it }, false)
        val closed = ServerSocket(0).use { it.localPort }
        ApiClientHolder.instance.apiRetrofit.newBuilder().baseUrl("http://127.0.0.1:$closed").build().create(SessionService::class.java)
            .renewSessionToken(SessionRequestBody(SessionRequestBodyParam("d", "androidtv", "m", "35", "3.2.7", ScreenResolution(960, 540))))
            .enqueue(SessionRetryCallback(app, first as RetryingCallback<Any>))
        AppTestSupport.waitFor { results.size == 1 }
        assertEquals(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, (results[0] as Failure).reason.key)

        // the next invalid-session answer renews the session and gets its replay's answer
        fetch()
        AppTestSupport.waitFor { results.size == 2 }
        assertEquals("m1", (results[1] as Success).value.id)
    }

    @Test
    fun aReplayAnsweredBusyIsRetriedWithoutASecondRenewal() {
        // first answer: invalid session; the replay after renewal: 503; then the stand-in's answer
        var requests = 0
        val api = ApiClientHolder.instance.apiRetrofit
        val busyOnce = (api.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            if (++requests != 2) chain.proceed(chain.request())
            else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("Busy").body("".toResponseBody()).build()
        }.build()
        AppTestSupport.api.expireSessions()
        fetch(api.newBuilder().client(busyOnce).build())
        AppTestSupport.waitFor { results.isNotEmpty() }
        AppTestSupport.settle()
        assertEquals(3, requests)
        assertEquals(1, results.size)
        assertTrue(results.single() is Success)
    }
}
