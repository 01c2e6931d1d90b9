/*
 * Tests the session-renewal path of RetryingCallback and SessionRetryCallback. Once the test API
 * has expired sessions, a product request is answered with an invalid session, which starts a
 * renewal and replays the request. The shared companion state, sessionRenewing and pendingActions,
 * decides whether an answer starts a renewal or waits for one already running. One test makes
 * renewals fail and checks every waiting request fails with the renewal's error key, then that a
 * later request renews again; the other makes the replay answer 503 once.
 */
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
    /**
     * Collects each callback's outcome in arrival order; helpers clear it before each scenario.
     */
    private val results = mutableListOf<ApiResult<Product, ErrorData>>()

    @Before
    fun openSession() {
        AppTestSupport.startThroughSplash(app)
    }

    @After
    fun settle() = AppTestSupport.settle()

    /**
     * Any Retrofit can be passed in, so a test can send the request through a modified client.
     */
    private fun fetch(retrofit: Retrofit = ApiClientHolder.instance.apiRetrofit) {
        val call = retrofit.create(ProductService::class.java).fetchSingleProduct("m1", "label")
        call.enqueue(RetryingCallback(call, { results += it }, false))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aFailedRenewalFailsEveryRequestWaitingOnItAndTheNextInvalidSessionRenewsAgain() {
        // a renewal (started as a first invalid-session answer starts it) that fails while another request waits on it
        fun renewalFails(baseUrl: String, system: String): List<ErrorKey?> {
            results.clear()
            AppTestSupport.api.expireSessions()
            // Marks a renewal as already running, so the next invalid-session answer is parked in
            // pendingActions instead of starting a renewal of its own.
            RetryingCallback.sessionRenewing = true
            fetch() // its invalid-session answer waits for the renewal
            // The parked request is the one that must fail together with the renewal.
            AppTestSupport.waitFor { RetryingCallback.pendingActions.isNotEmpty() }
            // This callback belongs to the request that would have started the renewal; it is
            // never enqueued and receives only the renewal's outcome.
            val first = RetryingCallback(ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchSingleProduct("m1", "label"), { results += it }, false)
            // The renewal goes to the given base URL with the given system version, so the two
            // scenarios fail for different reasons.
            ApiClientHolder.instance.apiRetrofit.newBuilder().baseUrl(baseUrl).build().create(SessionService::class.java)
                .renewSessionToken(SessionRequestBody(SessionRequestBodyParam("d", "androidtv", "m", system, "3.2.7", ScreenResolution(960, 540))))
                .enqueue(SessionRetryCallback(app, first as RetryingCallback<Any>))
            // Two outcomes are expected, one for the parked request and one for first.
            AppTestSupport.waitFor { results.size == 2 }
            return results.map { (it as Failure).reason.key }
        }
        // Binding port 0 reserves a free port, and use() closes it again, so connecting to that
        // port is refused and the renewal fails at the network level.
        val closed = ServerSocket(0).use { it.localPort }
        assertEquals(listOf(ErrorKey.ERROR_GENERIC_UNRECOVERABLE, ErrorKey.ERROR_GENERIC_UNRECOVERABLE), renewalFails("http://127.0.0.1:$closed", "35"))
        // refused: the device's system is below the config's minimum
        assertEquals(listOf(ErrorKey.ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED, ErrorKey.ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED), renewalFails(AppTestSupport.api.url(), "6"))

        // the next invalid-session answer renews the session and gets its replay's answer
        results.clear()
        // This passes only if the failed renewal cleared its running state, so this
        // invalid-session answer starts a fresh renewal.
        fetch()
        AppTestSupport.waitFor { results.size == 1 }
        assertEquals("m1", (results[0] as Success).value.id)
    }

    @Test
    fun aReplayAnsweredBusyIsRetriedWithoutASecondRenewal() {
        // first answer: invalid session; the replay after renewal: 503; then the stand-in's answer
        var requests = 0
        val api = ApiClientHolder.instance.apiRetrofit
        // An interceptor on a copy of the app's client returns a 503 for the second request, the
        // replay, without it reaching the server.
        val busyOnce = (api.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            if (++requests != 2) chain.proceed(chain.request())
            else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("Busy").body("".toResponseBody()).build()
        }.build()
        AppTestSupport.api.expireSessions()
        fetch(api.newBuilder().client(busyOnce).build())
        AppTestSupport.waitFor { results.isNotEmpty() }
        // Settling after the first result ensures that any extra request or callback would have
        // been counted.
        AppTestSupport.settle()
        assertEquals(3, requests)
        // Exactly one outcome and three requests mean the 503 was retried without a second renewal
        // or a second answer.
        assertEquals(1, results.size)
        assertTrue(results.single() is Success)
    }
}
