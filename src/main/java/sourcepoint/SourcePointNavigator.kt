/*
 * Adapts a HomeFragment2 to the DialogHost and SpeedBumpListener interfaces, so that dialog and
 * navigation requests are handled on the fragment's behalf. Most calls go to DialogHostDefaults
 * with this object passed as the host. Opening SourcePointActivity instead uses the fragment's own
 * context and startActivity. The context given to the constructor may be null, and getContext
 * returns it unchanged.
 */
package sourcepoint

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable

import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import com.bramedor.falconheavy.tv.sourcepoint.SourcePointActivity

import app.dialog.DialogHostDefaults
import app.dialog.DialogHost
import home.view.HomeFragment2
import menucontract.SpeedBumpListener

class SourcePointNavigator (
   val fragment: HomeFragment2, private val context: Context?
): DialogHost, SpeedBumpListener {
    override fun getContext() = context

    override fun setDialogBackground(drawable: GradientDrawable) {
        DialogHostDefaults.setDefaultColor(drawable)
    }

    override fun openSourcePoint() {

        // requireContext throws if the fragment is not attached, so this is only usable while the
        // fragment is attached.
        val intent = Intent(fragment.requireContext(), SourcePointActivity::class.java)
        fragment.startActivity(intent)
    }

    override fun openInvitationPage(activity: InvitationPageActivity) {
        return DialogHostDefaults.relaunchActivity(this, activity)
    }

    override fun showAgeRatingDialog(
        ar: AgeRating,
        yesButton: Pair<String, DialogInterface.OnClickListener?>?,
        noButton: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        // The age rating and both optional button pairs are passed through unchanged, with this
        // navigator as the host.
        return DialogHostDefaults.showSpeedBump(this, ar, yesButton, noButton, message )
    }

    override fun showDialog(
        title: String?,
        message: String?,
        yesButton: Pair<String, DialogInterface.OnClickListener?>?,
        accessToken: String?
    ) {
        // The caller's accessToken is not passed on; the dialog gets no second button.
        return DialogHostDefaults.showAlertDialog(
            this,
            title,
            message,
            yesButton,
            null,
        )
    }
}
