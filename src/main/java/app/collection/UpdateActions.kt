package app.collection

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.dialog.DialogHost
import app.util.AppConfigHelper

/**
 * Opens the store page of the app's update, from the device's config.
 */
open class AcceptOptionalUpdateAction(private val dialogHost: DialogHost) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without a configured update link the click does nothing, yet the required-update
        // subclass still closes the app afterwards.
        val link = AppConfigHelper.deviceAppInfo?.appUpdateLink ?: return
        // NEW_TASK lets this start from a context that may not be an activity.
        dialogHost.getContext()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Opens the update's store page and closes the app, which cannot run without the update.
 */
class AcceptRequiredUpdateAction(dialogHost: DialogHost) : AcceptOptionalUpdateAction(dialogHost) {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        super.onClick(dialog, which)
        // Runs after the store page has been started, with the same dialog.
        ExitAction().onClick(dialog, which)
    }
}

/**
 * Closes the app.
 */
class ExitAction : DialogInterface.OnClickListener {
    /**
     * Closes nothing unless the dialog is a Dialog with an owner activity.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (dialog as? Dialog)?.ownerActivity?.finishAffinity()
    }
}
