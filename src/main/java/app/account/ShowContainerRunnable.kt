package app.account

import android.view.View

/**
 * Shows the account page's child container again once the replaced child has had time to lay out.
 */
class ShowContainerRunnable(private val fragment: AccountFragment, private val overlay: View) : Runnable {
    override fun run() {
        // The overlay is shown whatever the fragment's state is at that moment.
        overlay.visibility = View.VISIBLE
    }
}
