/*
 * Dismisses whichever dialog reports the click and skips a null dialog.
 */
package splash

import android.content.DialogInterface

/**
 * Closes the dialog.
 */
class DismissAction : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
