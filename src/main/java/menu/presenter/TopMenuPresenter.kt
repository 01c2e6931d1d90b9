/*
 * Presenter for the top menu. It fetches the menu pages, puts fixed entries in front of them
 * according to app configuration, and hands the result to the view. It also passes collection
 * child loading through to a shared helper and connects in-app purchases when the current store is
 * enabled. The view is told first that loading has started, and later, once the network callback
 * runs, that loading has finished.
 */
package menu.presenter

import android.content.Context
import android.os.Handler
import app.collection.loadChildren
import app.iap.IapImplementation
import app.session.ApiClientHolder
import app.util.AppConfigHelper
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.home.entity.TopMenu
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.webservice.menu.TopMenuService
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import interactor.CollectionInteractor
import menucontract.SpeedBumpListener
import menucontract.TopMenuContract
import menucontract.TopMenuView
import menudata.ApiCallback
import menudata.Disposables
import menudata.ResultCallback
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

class TopMenuPresenter(
    val view: TopMenuView,
    onConsentUpdated: SpeedBumpListener,
) : TopMenuContract {

    val disposables = Disposables()

    /**
     * If the device info carries a sourcePoint consent value, the speed bump is shown while the
     * presenter is still being constructed.
     */
    init {
        val consent = AppConfigHelper.getInstance().deviceAppInfo?.consent?.sourcePoint
        consent?.let {
            onConsentUpdated.showSpeedBump()
        }
    }

    override fun loadTopMenu() {
        view.showLoading()

        // Runs when the enqueued call completes. onLoadFinished is reached on both success and
        // failure, but hideLoading is only reached on success.
        val callback: (ApiResult<List<TopMenu>, ErrorData>) -> Unit = { menuResult ->
            if (menuResult is Success) {
                val menu = menuResult.value.toMutableList()

                val isRegistrationEnabled = AppConfigHelper.getInstance().isRegistrationEnabled

                val isSearchEnabled = AppConfigHelper.getInstance().isSearchEnabled

                // Each insert goes to index 0, so the entry added last ends up first. For fetched
                // [A, B] with search on and registration off, the menu becomes [Setting, Search,
                // A, B].
                if (isSearchEnabled) {
                    menu.add(
                        0, TopMenu(
                            "Search",
                            "search",
                            PageType.SEARCH
                        )
                    )
                }
                if (isRegistrationEnabled) {
                    menu.add(
                        0, TopMenu(
                            "Account",
                            "account",
                            PageType.ACCOUNT
                        )
                    )
                } else {
                    // The "Setting" entry uses the same PageType.ACCOUNT as "Account"; only its
                    // title and id differ.
                    menu.add(
                        0, TopMenu(
                            "Setting",
                            "setting",
                            PageType.ACCOUNT
                        )
                    )
                }

                view.showMenu(menu)
                view.hideLoading()

            } else if (menuResult is Failure) {
                // Failures are ignored.
            }
            view.onLoadFinished()
        }
        // If the service or the call is null, nothing is enqueued. The callback then never runs,
        // so after showLoading the view gets neither hideLoading nor onLoadFinished.
        val call = ApiClientHolder.instance.apiRetrofit.create(TopMenuService::class.java)?.fetchTopMenu("pages")
        val resultCallback = ResultCallback(callback)
        call?.let {
            it.enqueue(ApiCallback(it, resultCallback))
        }
    }

    /**
     * Passes every argument unchanged to loadChildren, and the callback receives the resulting
     * children.
     */
    override fun fetchCollectionChildren(
        interactor: CollectionInteractor,
        children: List<CollectionChild>,
        debug: Boolean,
        isRefreshEnabled: Boolean,
        clearExistingItems: Boolean,
        callback: (List<CollectionChild>) -> Unit,
    ) {
        loadChildren(
            interactor,
            children,
            debug,
            isRefreshEnabled,
            clearExistingItems,
            callback,
        )
    }

    /**
     * A null context skips the connection entirely.
     */
    override fun connectIap(context: Context?) {
        context?.let {
            val isGoogleIapEnabled = AppConfigHelper.getInstance().isAndroidPurchaseEnabled
            val isAmazonIapEnabled = AppConfigHelper.getInstance().isAmazonPurchaseEnabled

            val implementation = IapImplementation()
            val store = implementation.storeName

            // The store name is compared with the literal strings "GOOGLE" and "AMAZON", so a
            // store only connects when its own flag is on.
            if ((isGoogleIapEnabled && store == "GOOGLE") ||
                (isAmazonIapEnabled && store == "AMAZON")) {
                implementation.connect(it)
                // The store connects at once and then again after 2000 ms. The no-argument Handler
                // posts the retry to the looper of the calling thread.
                Handler().postDelayed({
                    implementation?.connect(it)
                }, 2000L)
            }
        }
    }
}
