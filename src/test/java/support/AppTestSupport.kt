package support

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import app.session.ApiClientHolder
import app.util.LabelCache
import com.bramedor.falconheavy.tv.splash.view.SplashScreenActivity
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiServer
import java.time.Duration

/**
 * One content API stand-in for the app under test (the app reads its API address once), and a way
 * to let the app's network answers arrive on the main thread.
 */
object AppTestSupport {
    val api: ContentApiServer by lazy {
        // Must run before retrofit2.Platform is first loaded; the lazy api is touched before any
        // app code uses Retrofit.
        retrofitAnswersOnTheMainThread()
        // Port 0 takes a free port; the address is set before the app reads it, which it does only
        // once.
        ContentApiServer.start(0).also { System.setProperty("falconheavy.api.url", it.url()) }
    }

    /**
     * On Android, Retrofit hands answers to the main thread (it tells Android by java.vm.name); under the JVM it
     * would call back on OkHttp's threads, where the app's Handlers, animators and views fail.
     */
    private fun retrofitAnswersOnTheMainThread() {
        val vm = System.getProperty("java.vm.name")
        // Changed only for the class load and restored in finally, so all other code sees the real
        // VM name.
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // true runs the class's static setup now, while the VM name reads Dalvik.
            Class.forName("retrofit2.Platform", true, AppTestSupport::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /** The device is a TV when the test runs with the television qualifier, as UiModeManager says on a TV. */
    fun deviceFromQualifiers(context: Context) {
        val uiMode = context.getSystemService(UiModeManager::class.java)
        // The qualifiers' uiMode keeps only its type bits, e.g. the television qualifier gives
        // UI_MODE_TYPE_TELEVISION.
        shadowOf(uiMode).setCurrentModeType(context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK)
    }

    /** The intent that the device's launcher (LAUNCHER on a phone, LEANBACK_LAUNCHER on a TV) opens the app with. */
    fun launcherIntent(context: Context, category: String): Intent {
        // The server must be up, with its address set, before the app starts.
        api
        deviceFromQualifiers(context)
        val main = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.packageName)
        // single() fails unless exactly one activity handles this category.
        return main.setClassName(context, context.packageManager.queryIntentActivities(main, 0).single().activityInfo.name)
    }

    /** Creates, starts and shows the activity that the intent names. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Starts the app's TV splash without its intro video (as the app restarts) against the stand-in, and waits
     * until it has loaded everything and started home; returns the intent that starts home.
     */
    fun startThroughSplash(context: Context): Intent {
        api
        deviceFromQualifiers(context)
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in next.
        waitFor { next = shadowOf(context as Application).nextStartedActivity; next != null }
        return next!!
    }

    /** Lets the API answers still in flight arrive, so none reaches the next test's screens. */
    fun settle() {
        val calls = (ApiClientHolder.instance.apiRetrofit.callFactory() as OkHttpClient).dispatcher
        var quiet = 0 // a chain of requests goes quiet between its steps: wait for a quiet quarter second
        waitFor {
            // A scheduled label fetch counts as busy too, though it is not yet a call.
            val idle = calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && !LabelCache.fetchScheduled
            quiet = if (idle) quiet + 1 else 0
            // Five idle polls in a row, each idling the looper 50 ms, make the quarter second.
            quiet >= 5
        }
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    fun waitFor(timeoutSeconds: Long = 20, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(timeoutSeconds).toNanos()
        while (!condition()) {
            // Fails with IllegalStateException once the timeout passes.
            check(System.nanoTime() < end) { "timed out waiting" }
            // Advances the looper clock 50 ms, running due tasks; the sleep gives network threads
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
