/*
 * Exposes feature flags and device-specific settings, all read from the mutable `currentConfig`
 * held in the companion object. Every getter reads `currentConfig` again on each access, so a new
 * assignment takes effect at once. While it is null, the boolean flags are false,
 * `speedBumpFrequency` is "session" and `deviceAppInfo` is null. Device choices come from the
 * application context: the Fire TV system feature picks the `fireTv` or `androidTv` block, and the
 * UI mode service decides TV mode. None of the getters touch state of an `AppConfigHelper`
 * instance.
 */
package app.util

import android.app.UiModeManager
import android.content.Context
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.splash.entity.Config
import com.bramedor.falconheavy.module.splash.entity.DeviceAppInfo
import com.bramedor.falconheavy.module.splash.entity.RegistrationInfo
import com.bramedor.falconheavy.module.splash.entity.SourcePoint

class AppConfigHelper {
    companion object {
        val instance: AppConfigHelper by lazy { InstanceHolder.INSTANCE }
        /**
         * Null until some caller assigns it; `config` and every flag below derive from it on each
         * read.
         */
        var currentConfig: Config? = null
        val config: Config? get() = currentConfig

        fun getInstance() = this
        fun instance() = this

        val isAndroidPurchaseEnabled: Boolean
            get() = currentConfig?.purchase?.android?.enabled == true

        val isAmazonPurchaseEnabled: Boolean
            get() = currentConfig?.purchase?.amazon?.enabled == true

        val speedBumpFrequency: String
            get() = currentConfig?.speedBumps?.frequency ?: "session"


        val consentSourcePoint: SourcePoint?
            get() = deviceAppInfo?.consent?.sourcePoint

        val deviceAppInfo: DeviceAppInfo?
            get() {
                // Falls back to false when the context or package manager is null, so the
                // `androidTv` block is used in that case.
                val isAmazon = App.appContext?.applicationContext?.packageManager?.hasSystemFeature("amazon.hardware.fire_tv") ?: false

                return if (isAmazon) {
                    currentConfig?.device?.fireTv
                } else {
                    currentConfig?.device?.androidTv
                }
            }

        val isTvMode: Boolean
            get() {
                // Without an application context the device counts as not in TV mode, which makes
                // `deviceType` report "android".
                val app = App.appContext ?: return false
                val uiModeManager = app.applicationContext?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                return uiModeManager?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
            }
          val deviceType: String
            get() {
                // The Fire TV feature is only checked in TV mode. A Fire device not in TV mode
                // reports "android", and a TV without the feature reports "androidtv".
                if (isTvMode) {
                    val isAmazon = App.appContext?.applicationContext?.packageManager?.hasSystemFeature("amazon.hardware.fire_tv") ?: false
                    return if (isAmazon) "amazonfiretvone" else "androidtv"
                }
                return "android"
            }

        val isSearchEnabled: Boolean
            get() =
                currentConfig?.page?.search?.enabled == true
        val isRegistrationEnabled: Boolean
            get() {

                // Registration is enabled only when a mode is set and is neither of these two. A
                // null config, null registration or null mode gives false, because `null == true`
                // is false.
                val disabledModes = arrayOf(
                    RegistrationInfo.RegistrationMode.disabled,
                    RegistrationInfo.RegistrationMode.inviteOnly
                )
                return currentConfig
                ?.registration
                ?.mode
                    ?. let { mode ->
                        mode !in disabledModes
                    } == true
            }
    }

    object instanceLazy {
        val instance get() = AppConfigHelper
    }

    /**
     * Holds the single instance that the lazy `instance` property hands out on first access.
     */
    object InstanceHolder {
        val INSTANCE = AppConfigHelper()
    }
}
