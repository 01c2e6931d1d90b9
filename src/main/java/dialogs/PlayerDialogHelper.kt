package dialogs

import android.content.Context
import android.content.DialogInterface
import app.dialog.DialogHost
import base.BaseActivity
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity

/**
 * The player screen's dialog host: its dialogs are alerts shown on the player activity.
 */
class PlayerDialogHelper(private val activity: BaseActivity) : DialogHost {
    override fun getContext(): Context = activity

    /**
     * Player alerts show only the positive button; negButtonText is not passed on.
     */
    override fun showDialog(
        title: String?, description: String?,
        posButton: Pair<String, DialogInterface.OnClickListener?>?,
        negButtonText: String?
    ) = showAlertDialog(title, description, posButton, null)

    // The player never opens the invitation page.
    override fun openInvitationPage(activity: InvitationPageActivity) {}
}
