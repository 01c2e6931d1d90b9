/*
 * Application subclass that initializes Realm and Sentry when the process starts and watches the
 * whole process lifecycle through ProcessLifecycleOwner. ON_STOP and ON_START events record the
 * current LifecycleState in the companion object. On ON_START it also compares the time since the
 * launch timestamp in shared preferences with the configured reload interval. When that interval
 * is exceeded, it saves a fresh timestamp and restarts the process into SplashScreenActivity. The
 * companion exposes the instance and cached display values for code that has no Context.
 */
package com.bramedor.falconheavy.application

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import com.bramedor.falconheavy.tv.splash.view.SplashScreenActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import app.util.AppConfigHelper
import app.navigation2.DurationFormatter
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.AndroidLogger
import io.sentry.HubAdapter
import monitoring.SentryHubListener
import monitoring.SentryOptionsConfigurator
import java.util.concurrent.TimeUnit

class App : BaseApplication(), LifecycleObserver {

    enum class LifecycleState {
        onAppBackgrounded,
        onAppForegrounded
    }

    /**
     * Assigned at construction, before onCreate, so the companion accessors resolve as soon as the
     * Application object exists.
     */
    init {
        instance = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        state = LifecycleState.onAppBackgrounded
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        state = LifecycleState.onAppForegrounded

        // Restart when more time than the configured reload interval has passed since the last launch
        val appReload = AppConfigHelper.getInstance().currentConfig?.cache?.appReload
        // No restart unless the current config has a cache section with an appReload value.
        val restart: Boolean = if (AppConfigHelper.getInstance().currentConfig != null &&
            AppConfigHelper.getInstance().currentConfig!!.cache != null &&
            appReload != null) {
            val numberInSeconds = DurationFormatter.parts(appReload)
            val appLaunchSharedPrefs = instance?.applicationContext?.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // Defaults to now, so with no stored timestamp the elapsed time is about zero and no
            // restart happens.
            val prevAppLaunchTime = appLaunchSharedPrefs?.getLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis())
            if (prevAppLaunchTime != null) {
                val appUptime = System.currentTimeMillis()
                val uptimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(appUptime - prevAppLaunchTime)

                // Example: with totalSeconds of 3600 and a stored launch 7200 seconds ago, 7200 >
                // 3600 so the process restarts.
                uptimeInSeconds > numberInSeconds.totalSeconds
            } else {
                // Reached only when the preferences lookup yields null.
                true
            }
        }
        else {
            false
        }

        if (restart) {
            val context = instance?.applicationContext ?: return
            val appLaunchSharedPrefs = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE) ?: return

            // The timestamp is saved before the rebirth so the next reload interval counts from
            // this restart.
            with(appLaunchSharedPrefs.edit()) {
                putLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis())
                apply()
            }

            ProcessPhoenix.triggerRebirth(this, Intent(this, SplashScreenActivity::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("ROBIN", "onCreate")
        // Observes process-wide start and stop rather than single activities, so the handlers fire
        // when the whole app enters or leaves the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        synchronized(    io.realm.Realm::class.java) {
            io.realm.Realm.init(this)
        }

        SentryAndroid.init(this, AndroidLogger(), SentryOptionsConfigurator())

        HubAdapter.getInstance().configureScope(SentryHubListener(this))
    }

    object DensityUtils {
        fun density(): Float {
            return App.density
        }
    }

    companion object {
        var instance: App? = null
        val context: App? get() = instance
        val appContext: App? get() = instance
        var state: LifecycleState? = null
        val displayMetrics: DisplayMetrics? by lazy {
            instance?.applicationContext?.resources?.displayMetrics
        }
        /**
         * Both this and displayMetrics are computed once on first access and then cached; density
         * falls back to 1 when metrics are unavailable.
         */
        val density: Float by lazy {
            displayMetrics?.density ?: 1f
        }
    }
}
