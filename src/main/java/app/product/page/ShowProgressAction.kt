/*
 * Wraps ShowProgressRunnable as a no-argument function that always runs it on the activity's UI
 * thread.
 */
package app.product.page

import android.app.Activity

internal class ShowProgressAction(
    private val activity: Activity,
    private val presenter: ProductPagePresenter
) : () -> Unit {
    override
    fun invoke() {
        activity.runOnUiThread(ShowProgressRunnable(presenter))
    }

}
