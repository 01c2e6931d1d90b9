/*
 * Builds a presenter that turns page callbacks into calls on `view` and `navigator`. On `onError`
 * it logs the device out using its `ANDROID_ID`, and `LogoutResultHandler` then routes the screen
 * by registration mode. On `onRetry` it fetches the user, and `SessionCheckHandler` either passes
 * the user to `view` or schedules a `SessionRetryTask` after 15 seconds. Construction alone
 * already triggers `view` calls.
 */
package app.auth2

import account.UserRepository
import android.provider.Settings
import android.util.Log
import app.navigation2.Analytics
import app.product.listener.ProductPageCallback
import app.product.listener.ProductPageNavigator
import app.product.listener.ProductPageView
import app.product.router.ProductPageRouter
import app.util.AppConfigHelper
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.account.entity.User
import com.bramedor.falconheavy.module.splash.entity.RegistrationInfo
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

class DeviceIdPresenter(val view: ProductPageNavigator, navigator: ProductPageRouter) :
    ProductPageCallback {

    /**
     * The public field widens the router to `ProductPageView`, so `NewUserCheck` can drive it
     * through `presenter.navigator`.
     */
    val navigator: ProductPageView = navigator

    val repository = UserRepository()

    /**
     * Runs on every construction: `openEpisodes` is always called, and `onDisconnect` is called
     * only when the current device info carries a consent `sourcePoint`.
     */
    init {
        view.openEpisodes()

        val info = AppConfigHelper.getInstance().deviceAppInfo
        val sourcePoint = info?.consent?.sourcePoint
        if (sourcePoint != null) {
            view.onDisconnect()
        }
    }

    override fun onLoading() {
        navigator.onError()
    }

    override fun onError() {
        view.openPurchase()

        // Without an application instance no logout request is sent, though `openPurchase` has
        // already run.
        val context = App.instance?.applicationContext ?: return
        // A null `ANDROID_ID` falls back to the literal text, which is then sent to `logout`.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "Invalid UUID"
        val userInput = deviceId.trim()

        Log.i("DeviceIdHelper", "Device ID is: $userInput")

        val logout = LogoutResultHandler()

        repository.logout(userInput, logout)
    }

    /**
     * Does the same whether logout succeeded or failed: it never inspects `result`.
     */
    inner class LogoutResultHandler : Function1<ApiResult<Void, ErrorData>, Unit> {
        override operator fun invoke(result: ApiResult<Void, ErrorData>) {
            view.openSeasons()

            val config = AppConfigHelper.getInstance().currentConfig
            // Only the `required` mode calls `showLoading`; a null config or any other mode goes
            // to `openSearch`.
            if (config?.registration?.mode == RegistrationInfo.RegistrationMode.required) {
                navigator.showLoading()
            } else {
                view.openSearch()
            }

            Analytics.tracker.log(Analytics.Event.accountSignedOut, null)
        }
    }

    override fun onRetry() {
        // When registration is disabled, no fetch happens and no handler runs.
        if (!AppConfigHelper.getInstance().isRegistrationEnabled) {
            return
        }

        val sessionCheck = SessionCheckHandler()

        repository.fetchUser(sessionCheck)
    }

    inner class SessionCheckHandler : Function1<ApiResult<User, ErrorData>, Unit> {
        override operator fun invoke(result: ApiResult<User, ErrorData>) {
            if (result is Success) {
                view.onUserChanged(result.value)
            } else if (result is Failure) {
                view.openWatchlist()
                // The no-argument `Handler` binds to the calling thread's `Looper`; 15 * 1000
                // gives a 15000 ms delay.
                android.os.Handler().postDelayed(SessionRetryTask(this@DeviceIdPresenter), 15 * 1000)
            }
        }
    }

    override fun onComplete() {
        navigator.showError()
    }
}
