/*
 * Implements DialogHost over a given Context. getContext returns that context, and the
 * page-opening and dialog methods pass their arguments to DialogHost's default implementations
 * through super.
 */
package app.invitation.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity

class InvitationPageHost(@JvmField val context: Context) : DialogHost {
    override fun getContext(): Context = context

    override fun openInvitationPage(activity: InvitationPageActivity) {
        super.openInvitationPage(activity)
    }

    override fun showAgeRatingDialog(
        rating: AgeRating,
        positive: Pair<String, DialogInterface.OnClickListener?>?,
        negative: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        super.showAgeRatingDialog(rating, positive, negative, message)
    }

    override fun setDialogBackground(drawable: GradientDrawable) {
        super.setDialogBackground(drawable)
    }

    override fun showDialog(
        title: String?,
        message: String?,
        buttonPair: Pair<String, DialogInterface.OnClickListener?>?,
        tag: String?
    ) {
        super.showDialog(title, message, buttonPair, tag)
    }
}
