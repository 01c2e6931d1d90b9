package app.navigation2

import android.content.DialogInterface

/**
 * Dialog button that runs the given action (the speed bump's Continue).
 */
class ContinueAction(private val action: () -> Unit) : DialogInterface.OnClickListener {
    /**
     * Ignores the dialog and button; AppAlertDialog dismisses the dialog after onClick returns.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}

/**
 * Dialog button that runs the given action (the speed bump's Cancel).
 */
class CancelAction(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}
