/*
 * Implements AgeGateView over a context that may be null, handing every dialog request to
 * DialogHost.DialogHostDefaults with this navigator as the host, so DialogHost can reach the
 * context through getContext. Showing progress does nothing here. Hiding progress is the one place
 * that navigates: it starts HomeActivity as the root of a fresh task.
 */
package app.navigation3

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import app.dialog.DialogHost
import app.home.HomeActivity
import app.login.AgeGateView
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import splash.DismissAction

class AppNavigator(context: Context?) : AgeGateView {
    private val context: Context? = context

    override fun getContext(): Context? {
        return this.context
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
        val intent = Intent(context, HomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK discards the existing back stack. HomeActivity becomes
        // the only activity, so Back cannot return to the screen that was showing.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context?.startActivity(intent)
    }

    override fun openInvitationPage(activity: InvitationPageActivity) {
        DialogHost.DialogHostDefaults.relaunchActivity(this, activity)
    }

    override fun showAgeRatingDialog(ageRating: AgeRating, button1: Pair<String, DialogInterface.OnClickListener?>?, button2: Pair<String, DialogInterface.OnClickListener?>?, message: String) {
        DialogHost.DialogHostDefaults.showSpeedBump(this, ageRating, button1, button2, message)
    }

    override fun setDialogBackground(gd: GradientDrawable) {
        DialogHost.DialogHostDefaults.setDefaultColor(gd)
    }

    /**
     * A negButtonText gives the dialog a second button that only closes it.
     */
    override fun showDialog(title: String?, description: String?, button: Pair<String, DialogInterface.OnClickListener?>?, negButtonText: String?) {
        // The let yields null when negButtonText is null, so in that case no second button is
        // built and the dialog keeps only the button passed in.
        DialogHost.DialogHostDefaults.showAlertDialog(this, title, description, button, negButtonText?.let { Pair(it, DismissAction()) })
    }

}
