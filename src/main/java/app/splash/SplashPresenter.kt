/*
 * Drives the splash screen: start() shows a loading state and fires a series of network requests
 * (intro video in TV mode, configuration, theme, dictionary, age ratings, categories, person
 * types, category types), resetting the shared navigator before each one. Every result comes back
 * through a callback that routes Success and Failure to a handler. The handlers move the flow on
 * with navigator.proceed(), record not-found and server errors in hasError, or raise a dialog
 * through showError. The flags hasError and errorShown are shared by all handlers. goForward turns
 * a recorded hasError into one generic unrecoverable dialog, and showError lets only the first
 * dialog through.
 */
package app.splash

import android.content.Context
import android.net.Uri
import app.collection.handleError
import app.dialog.DialogHost
import app.login.AgeGateView
import app.login.SignInView
import app.login.UriHandler
import app.loader.AgeRatingFetcher
import app.loader.AgeRatingResultHandler
import app.loader.CategoryFetcher
import app.loader.CategoryResultHandler
import app.loader.CategoryTypeFetcher
import app.loader.CategoryTypeResultHandler
import app.loader.ConfigRequest
import app.loader.IntroVideoRequest
import app.loader.ModelDictionaryRequest
import app.loader.ModelDictionaryResultHandler
import app.loader.NextAgeRatingFetcher
import app.loader.NextCategoryFetcher
import app.loader.NextCategoryTypeFetcher
import app.loader.PersonTypeRequest
import app.loader.PersonTypeResultHandler
import app.loader.SplashModel
import app.loader.ThemeResultHandler
import app.navigation2.NextablePager
import app.navigation2.Analytics
import app.navigation2.Navigator
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.module.splash.entity.Category
import com.bramedor.falconheavy.module.splash.entity.CategoryType
import com.bramedor.falconheavy.webservice.theme.response.ThemeResponse
import app.session.ApiClientHolder
import app.util.AppConfigHelper
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.product.entity.ProductMediaTrailer
import com.bramedor.falconheavy.module.splash.entity.Config
import com.bramedor.falconheavy.module.splash.entity.IntroVideo
import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import com.bramedor.falconheavy.module.splash.entity.RegistrationInfo
import com.bramedor.falconheavy.webservice.ageRating.response.AgeRatingService
import com.bramedor.falconheavy.webservice.category.CategoryService
import com.bramedor.falconheavy.webservice.configuration.ConfigService
import com.bramedor.falconheavy.webservice.contributor.ContributorService
import com.bramedor.falconheavy.webservice.contributor.response.PersonTypeResponse
import com.bramedor.falconheavy.webservice.dictionary.DictionaryService
import com.bramedor.falconheavy.webservice.introVideo.IntroVideoService
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.theme.ThemeService
import retrofit2.Call

class SplashPresenter internal constructor(
    private val view: UriHandler,
    override val router: AgeGateView
) : SignInView {

    private val model = SplashModel()
    /**
     * Shared by every request: each handler calls proceed on this same instance, and start()
     * attaches the onAppLoaded hook to it.
     */
    private val navigator = Navigator()
    /**
     * Set by a failure whose key is not-found or server error, and never cleared in this class;
     * only goForward reads it.
     */
    private var hasError = false
    /**
     * Latch for showError; once true it stays true for the presenter's lifetime.
     */
    private var errorShown = false

    /**
     * The errors that opening the session answers (not invited, the device checks). The session's error
     * reaches every request that waits on it, whichever opened it, so each request shows these.
     */
    private val sessionErrors = setOf(
        ErrorKey.ERROR_REGISTRATION_NOT_INVITED, ErrorKey.ERROR_DEVICE_UNSUPPORTED, ErrorKey.ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED,
        ErrorKey.ERROR_DEVICE_APP_UPDATE_REQUIRED, ErrorKey.ERROR_DEVICE_APP_UPDATE_OPTIONAL
    )

    /**
     * Each request starts just by reading its Unit property, because a custom getter's body runs
     * on every read. The intro video is requested only in TV mode. The onAppLoaded hook is
     * assigned after all requests are started; when it fires, it hides both loading indicators and
     * tracks the appLoaded event.
     */
    override fun start() {
        view.showLoading()
        if (AppConfigHelper.isTvMode) {
            navigator.reset()
            introVideoRequest
        }
        navigator.reset()
        configRequest
        navigator.reset()
        themeRequest
        navigator.reset()
        modelDictionaryRequest
        navigator.reset()
        ageRatingRequest
        navigator.reset()
        categoryRequest
        navigator.reset()
        personRequest
        navigator.reset()
        categoryTypeRequest
        navigator.onAppLoaded = {
            view.hideLoading()
            router.hideProgress()
            Analytics.track(Analytics.Event.appLoaded, null)
        }
    }

    /**
     * Each read builds a new Call from the shared Retrofit client and enqueues it, so reading the
     * property twice sends two requests. If create or fetchIntroVideo yields null, nothing is
     * enqueued and no callback ever runs.
     */
    val introVideoRequest: Unit
        get() {
            val callback: (ApiResult<IntroVideo, ErrorData>) -> Unit =
                { res: ApiResult<IntroVideo, ErrorData> ->
                    if (res is Success) {
                        this.handleIntroVideoSuccess(res)
                    } else if (res is Failure) {
                        this.handleIntroVideoFailure(res)
                    } else {
                        // A result that is neither Success nor Failure still lets the flow move
                        // on.
                        navigator.proceed()
                    }
                }
            val call: Call<IntroVideo>? = ApiClientHolder.instance.apiRetrofit
                .create(
                    IntroVideoService::class.java
                )?.fetchIntroVideo()
            call?.enqueue(IntroVideoRequest(call, callback))
        }

    // Handle the success case
    private fun handleIntroVideoSuccess(res: Success<IntroVideo>) {
        // Keeps at most one stream per format: only MP4 or HLS, and only when its url parses to a
        // Uri with a host. A later stream of the same format overwrites an earlier one. For
        // example, a relative url such as "clip.mp4" has no host and is dropped.
        val introVideo = res.value
        val streams: MutableMap<ProductMediaStream.Format, ProductMediaStream> =
            HashMap<ProductMediaStream.Format, ProductMediaStream>();
        val vodMedia: ProductMediaTrailer? = introVideo.vodMedia
        if (vodMedia != null) {
            val mediaStreams = vodMedia.streams
            mediaStreams?.let { stream ->

                stream.map { stream ->
                    if (listOf(ProductMediaStream.Format.MP4, ProductMediaStream.Format.HLS)
                            .contains(stream.format)
                    ) {
                        val streamUrl = stream.url
                        streamUrl?.let { url ->
                            val uri = Uri.parse(url)
                            if (uri.host != null) {
                                streams[stream.format] = stream
                            }
                        }
                    }
                    Unit // Explicitly return Unit if nothing is returned
                }
            }
        }

        // HLS wins over MP4. With both formats kept, the HLS stream is chosen; with only MP4, that
        // one; with neither, stream is null and the flow proceeds without opening anything.
        val stream = if (streams.containsKey(ProductMediaStream.Format.HLS)) {
            streams[ProductMediaStream.Format.HLS]
        } else {
            streams[ProductMediaStream.Format.MP4]
        }

        if (stream != null) {
            // When a url is present its Uri goes to the view, and this handler does not call
            // proceed itself.
            stream.url?.let {
                val uri = Uri.parse(it)
                view.openUri(uri)
            } ?: navigator.proceed()
        } else {
            navigator.proceed()
        }
    }

    // Handle the failure case
    private fun handleIntroVideoFailure(res: Failure<ErrorData>) {
        // A session error also shows a dialog, but the flow still retries and proceeds either way.
        if (res.reason.key in sessionErrors) {
            showError(res.reason, router)
        }
        // retry and proceed run on every failure, whether or not a dialog was shown.
        view.retry()
        navigator.proceed()
    }

    /**
     * Same pattern as the intro video: each read enqueues a new configuration call. A result that
     * is neither Success nor Failure is ignored and does not advance the flow.
     */
    private val configRequest: Unit
        get() {
            val callback: (ApiResult<Config, ErrorData>) -> Unit = { result ->
                if (result is Success<Config>) {
                    handleConfigSuccess(result)
                } else if (result is Failure) {
                    handleConfigFailure(result)
                }
            }

            // Call for app configuration
            val apiRetrofit = ApiClientHolder.instance.apiRetrofit
            val call: Call<Config>? =
                apiRetrofit.create(ConfigService::class.java)?.fetchAppConfiguration()
            call?.enqueue(ConfigRequest(call, callback))
        }

    private fun handleConfigSuccess(result: Success<Config>) {

        // The config is stored before the registration check, which reads it back through
        // AppConfigHelper.getInstance().
        AppConfigHelper.currentConfig = result.value
        if (AppConfigHelper.getInstance().currentConfig?.registration?.mode == RegistrationInfo.RegistrationMode.required) {
            val userId = App.context?.getApplicationContext()
                ?.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
                ?.getString("PREFS_USER_ID", "")
            // In required registration mode, a missing or empty stored user id shows the router's
            // progress instead of proceeding, and a non-empty id proceeds. Any other mode proceeds
            // straight away.
            if (userId == null || userId.isEmpty()) {
                router.showProgress()
            } else {
                navigator.proceed()
            }
        } else {
            navigator.proceed()
        }
    }

    /**
     * Not-found and server errors only set hasError, and any other key shows a dialog. Neither
     * branch calls proceed, unlike the category-style handlers further down.
     */
    private fun handleConfigFailure(result: Failure<ErrorData>) {
        val isNotFoundOrServerError =
            result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                    result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        if (!isNotFoundOrServerError) {
            showError(result.reason, router)
        } else {
            hasError = true
        }
    }

    val themeRequest: Unit
        get() {
            val callback: (ApiResult<ThemeResponse, ErrorData>) -> Unit = { result ->
                if (result is Success) {
                    handleThemeSuccess(result)
                } else if (result is Failure) {
                    handleThemeFailure(result)
                }
            }
            val call: Call<ThemeResponse>? = ApiClientHolder.instance.apiRetrofit
                .create(ThemeService::class.java)?.fetchTheme()
            // Unlike the other requests, this call is wrapped in RetryingCallback, with
            // ThemeResultHandler passed inside.
            call?.enqueue(RetryingCallback(call, ThemeResultHandler(callback), false))
        }

    /**
     * The theme response is not read here; success only advances the navigator.
     */
    private fun handleThemeSuccess(result: Success<ThemeResponse>) {
        navigator.proceed()
    }

    /**
     * Same rule as the config: not-found or server error sets hasError, any other key shows a
     * dialog, and the flow is not advanced.
     */
    private fun handleThemeFailure(result: Failure<ErrorData>) {
        val isNotFoundOrServerError =
            result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                    result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        if (!isNotFoundOrServerError) {
            showError(result.reason, router)
        } else {
            hasError = true
        }
    }

    val modelDictionaryRequest: Unit
        get() {
            val callback: (ApiResult<ModelDictionary, ErrorData>) -> Unit = { result ->
                if (result is Success<ModelDictionary>) {
                    handleDictionarySuccess(result)
                } else if (result is Failure<ErrorData>) {
                    handleDictionaryFailure(result)
                }
            }
            val call: Call<ModelDictionary>? = ApiClientHolder.instance.apiRetrofit
                .create(
                    DictionaryService::class.java
                )?.fetchDictionary()
            call?.enqueue(ModelDictionaryRequest(call, ModelDictionaryResultHandler(callback)))
        }

    /**
     * Success only advances the flow; the dictionary value is not read here.
     */
    private fun handleDictionarySuccess(result: Success<ModelDictionary>) {
        navigator.proceed()
    }

    /**
     * Same rule as config and theme: a failure never calls proceed.
     */
    private fun handleDictionaryFailure(result: Failure<ErrorData>) {
        val isNotFoundOrServerError =
            result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                    result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        if (!isNotFoundOrServerError) {
            showError(result.reason, router)
        } else {
            hasError = true
        }
    }

    /**
     * Unlike the other callbacks, this one calls proceed after every result (success, failure or
     * anything else). An age-rating failure therefore still advances the flow while also setting
     * hasError or showing a dialog.
     */
    val ageRatingRequest: Unit
        get() {
            val callback: (ApiResult<List<AgeRating>, ErrorData>) -> Unit =
                { result ->
                    if (result is Success) {
                        handleAgeRatingSuccess(result)
                    } else if (result is Failure) {
                        handleAgeRatingFailure(result)
                    }
                    navigator.proceed()
                }
            val apiRetrofit = ApiClientHolder.instance.apiRetrofit
            // The pager is not stored; its result reaches the presenter only through the callback
            // held by AgeRatingResultHandler.
            NextablePager(
                apiRetrofit.create(AgeRatingService::class.java),
                AgeRatingFetcher,
                NextAgeRatingFetcher,
                AgeRatingResultHandler(callback)
            )
        }

    /**
     * Left empty because the callback above already proceeds for every result.
     */
    private fun handleAgeRatingSuccess(result: Success<List<AgeRating>>) {
    }

    private fun handleAgeRatingFailure(result: Failure<ErrorData>) {
        val isNotFoundOrServerError =
            result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                    result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        if (!isNotFoundOrServerError) {
            showError(result.reason, router)
        } else {
            hasError = true
        }
    }

    val categoryRequest: Unit
        get() {
            val callback: (ApiResult<List<Category>, ErrorData>) -> Unit =
                { result ->
                    if (result is Success) {
                        handleCategorySuccess(result)
                    } else if (result is Failure) {
                        handleCategoryFailure(result)
                    } else {
                        navigator.proceed()
                    }
                }
            // Pages through CategoryService with separate first-page and next-page fetchers;
            // categoryTypeRequest uses the same service with its own fetchers.
            NextablePager(
                ApiClientHolder.instance.apiRetrofit
                    .create(CategoryService::class.java),
                CategoryFetcher,
                NextCategoryFetcher,
                CategoryResultHandler(callback)
            )
        }

    private fun handleCategorySuccess(result: Success<List<Category>>) {
        navigator.proceed()
    }

    private fun handleCategoryFailure(result: Failure<ErrorData>) {
        val isServerError = result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        // Server errors are flagged but do not block. A session error shows a dialog without
        // proceeding. Anything else proceeds.
        if (isServerError) {
            hasError = true
            navigator.proceed()
        } else if (result.reason.key in sessionErrors) {
            showError(result.reason, router)
        } else {
            navigator.proceed()
        }
    }

    val personRequest: Unit
        get() {

            // Here create and fetchPersonType are used without null checks, so the call is always
            // enqueued.
            val call: Call<PersonTypeResponse> =
                ApiClientHolder.instance.apiRetrofit
                    .create(
                        ContributorService::class.java
                    ).fetchPersonType()
            call.enqueue(
                PersonTypeRequest(
                    call,
                    PersonTypeResultHandler({ result ->
                        if (result is Success) {
                            handlePersonTypeSuccess(result)
                        } else if (result is Failure) {
                            handlePersonTypeFailure(result)
                        } else {
                            navigator.proceed()
                        }
                    })
                )
            )
        }

    private fun handlePersonTypeSuccess(result: Success<PersonTypeResponse>) {
        navigator.proceed()
    }

    private fun handlePersonTypeFailure(result: Failure<ErrorData>) {
        val isServerError = result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        // Same rule as for categories: only a session error stops the flow.
        if (isServerError) {
            hasError = true
            navigator.proceed()
        } else if (result.reason.key in sessionErrors) {
            showError(result.reason, router)
        } else {
            navigator.proceed()
        }
    }

    val categoryTypeRequest: Unit
        get() {
            val callback: (ApiResult<List<CategoryType>, ErrorData>) -> Unit =
                { result ->
                    if (result is Success) {
                        handleCategoryTypeSuccess(result)
                    } else if (result is Failure) {
                        handleCategoryTypeFailure(result)
                    } else {
                        navigator.proceed()
                    }
                }
            NextablePager(
                ApiClientHolder.instance.apiRetrofit
                    .create(CategoryService::class.java),
                CategoryTypeFetcher,
                NextCategoryTypeFetcher,
                CategoryTypeResultHandler(callback)
            )
        }

    // Handle success case
    private fun handleCategoryTypeSuccess(result: Success<List<CategoryType>>) {
        navigator.proceed()
    }

    // Handle failure case
    private fun handleCategoryTypeFailure(result: Failure<ErrorData>) {
        val isServerError = result.reason.key == ErrorKey.ERROR_GENERIC_NOT_FOUND ||
                result.reason.key == ErrorKey.ERROR_GENERIC_SERVER_ERROR
        // Same rule as for categories: only a session error stops the flow.
        if (isServerError) {
            hasError = true
            navigator.proceed()
        } else if (result.reason.key in sessionErrors) {
            showError(result.reason, router)
        } else {
            navigator.proceed()
        }
    }

    /**
     * If any earlier request recorded a not-found or server error, this shows the generic
     * unrecoverable error instead of advancing. Because showError passes only the first dialog,
     * this one does not appear if another error was already shown.
     */
    override fun goForward() {
        if (hasError) {
            val errorData = ErrorData(
                ErrorKey.ERROR_GENERIC_UNRECOVERABLE, "",
                ""
            )
            showError(
                errorData,
                router
            )
        } else {
            navigator.proceed()
        }
    }

    /**
     * All error dialogs go through handleError with the given host, once: the requests waiting on
     * one session all get its error.
     */
    fun showError(error: Error, host: DialogHost) {
        // errorShown is never reset, so the first error wins and every later call, including
        // goForward's, returns without showing anything.
        if (errorShown) return
        errorShown = true
        handleError(error, host)
    }
}
