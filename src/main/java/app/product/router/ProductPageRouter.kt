package app.product.router

import android.content.Context
import android.content.Intent
import app.product.listener.ProductPageView

/**
 * The account presenter's router (the account screens create it for DeviceIdPresenter). After a
 * sign-out while registration is required, showLoading sends the app back through its start
 * screen, where signing in is asked for again; the account screens ask nothing else of it.
 */
class ProductPageRouter(val context: Context) : ProductPageView {

    override fun showLoading() {
        // Restarts from the launcher activity; CLEAR_TASK, which needs NEW_TASK, drops the current
        // screens so back cannot return to them. Without a launch intent nothing happens.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun showError() {}

    override fun onError() {}

    override fun onLoading() {}

    override fun onRetry() {}
}
