/*
 * Turns an error into a reaction the user sees: a dialog, the invitation page, or a debug log
 * line. Anything that is not ErrorData, or ErrorData with no key, returns without effect. With a
 * null dialogHost, every known key does nothing.
 */
package app.collection

import app.dialog.DialogHost
import app.util.LocalizedStrings
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import io.sentry.android.core.SentryLogcatAdapter

fun handleError(error: Any?, dialogHost: DialogHost?) {
    val errorData = error as? ErrorData ?: return
    val key = errorData.key ?: return
    when(key) {
        ErrorKey.ERROR_DEVICE_APP_UPDATE_OPTIONAL -> {
            // For an optional update, the decline button lets the user dismiss the dialog; the
            // required case below passes no negative button.
            dialogHost?.showDialog(LocalizedStrings["common.error.app-update-required"], "",
                posButton = Pair(LocalizedStrings["common.update.accept"], AcceptOptionalUpdateAction(dialogHost)),
                negButtonText = LocalizedStrings["common.update.decline"])
        }
        ErrorKey.ERROR_DEVICE_APP_UPDATE_REQUIRED -> {
            dialogHost?.showDialog(LocalizedStrings["common.error.app-update-required"], "",
                posButton = Pair(LocalizedStrings["common.update.accept"], AcceptRequiredUpdateAction(dialogHost)),
                negButtonText = null)
        }
        ErrorKey.ERROR_REGISTRATION_NOT_INVITED -> {
            dialogHost?.openInvitationPage(InvitationPageActivity())
        }
        ErrorKey.ERROR_DEVICE_UNSUPPORTED -> {
            dialogHost?.showDialog(LocalizedStrings["common.error.device-unsupported"], "", null, null)
        }
        ErrorKey.ERROR_GENERIC_UNRECOVERABLE -> {
            // The exit label falls back to "exit" when no localized string exists for the key.
            dialogHost?.showDialog(LocalizedStrings["common.error.generic"], "", Pair(LocalizedStrings.getOrDefault("common.error.exit", "exit"), ExitAction()), null)
        }
        ErrorKey.ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED -> {
            dialogHost?.showDialog(LocalizedStrings["common.error.system-update-required"], "", null, null)
        }
        else -> {
            // Keys without a case are only logged and are not shown to the user.
            SentryLogcatAdapter.d("Error", "UNKNOWN ERROR: Name: ${errorData.name}, Description: ${errorData.description}")
        }
    }
}
