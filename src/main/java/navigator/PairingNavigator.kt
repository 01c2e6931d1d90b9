package navigator

import androidx.fragment.app.FragmentActivity
import app.screens.PairingHost

/**
 * Pairing done: the screen is built again, so its account page loads the now signed-in user.
 */
class PairingNavigator(private val activity: FragmentActivity) : PairingHost {
    override fun onPairingComplete() {
        // A finishing activity is not recreated, since it is going away anyway.
        if (!activity.isFinishing) activity.recreate()
    }
}
