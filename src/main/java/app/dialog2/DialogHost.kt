/*
 * Serves as the home fragment's dialog host by forwarding each request to an inherited helper.
 * Invitation pages relaunch the given activity, age ratings become a speed bump, and plain dialogs
 * become alert dialogs. The consent screen call does nothing on mobile.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import app.dialog.DialogHost as BaseDialogHost
import app.dialog.DialogHost.DialogHostDefaults.setDefaultColor
import menucontract.SpeedBumpListener
import com.bramedor.falconheavy.mobile.home.view.HomeFragment
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity

class DialogHost(fragment: HomeFragment, private val context: Context?) : BaseDialogHost, SpeedBumpListener {
    /**
     * Returns the context given at construction, which may be null.
     */
    override fun getContext(): Context? {
        return context
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }

    override fun openInvitationPage(activity: InvitationPageActivity) {
        relaunchActivity(activity)
    }

    override fun showAgeRatingDialog(
        rating: AgeRating,
        positiveButton: Pair<String, DialogInterface.OnClickListener?>?,
        negativeButton: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        // The rating, buttons and message pass to the speed bump unchanged.
        showSpeedBump(rating, positiveButton, negativeButton, message)
    }

    override fun setDialogBackground(drawable: GradientDrawable) {
        // Dialog backgrounds get the base host's default color.
        setDefaultColor(drawable)
    }

    override fun showDialog(
        title: String?,
        message: String?,
        positiveButton: Pair<String, DialogInterface.OnClickListener?>?,
        negativeButton: String?
    ) {
        showAlertDialog(title, message, positiveButton, null)
    }

    /**
     * The consent screen is a TV screen; the mobile home has none to open.
     */
    override fun openSourcePoint() {
    }
}
