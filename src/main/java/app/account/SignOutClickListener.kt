package app.account

import android.view.View

/**
 * The sign-out button: asks the presenter to log this device out.
 */
internal class SignOutClickListener(private val fragment: SignOutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The sign-out request goes through the presenter's onError.
        fragment.presenter.onError()
    }
}
