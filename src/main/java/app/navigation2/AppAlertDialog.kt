package app.navigation2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's alert: a title, a message and up to two buttons, each closing the dialog after its
 * listener has run.
 */
open class AppAlertDialog(context: Context) : Dialog(context) {
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeText: String? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(titledColumn(context, title).apply {
            // A null message leaves an empty text line.
            addView(TextView(context).apply { text = message; textSize = 16f; setTextColor(Color.WHITE) })
            val buttons = LinearLayout(context).apply { gravity = Gravity.CENTER }
            // Positive is added first, so it comes before negative in the row.
            addButton(buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE)
            addButton(buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE)
            addView(buttons)
        })
    }

    private fun addButton(parent: LinearLayout, label: String?, listener: DialogInterface.OnClickListener?, which: Int) {
        // A button needs both a label and a listener; with either missing it is left out, so the
        // dialog may show no buttons.
        if (label == null || listener == null) return
        parent.addView(Button(context).apply {
            text = label
            setOnClickListener {
                // The listener runs before dismiss, so the dialog is still showing when it runs.
                listener.onClick(this@AppAlertDialog, which)
                dismiss()
            }
        })
    }
}

/**
 * The content of the app's dialogs: a padded, centred column headed by the title.
 */
internal fun titledColumn(context: Context, title: String?) = LinearLayout(context).apply {
    // 24dp in pixels, e.g. 72 px at density 3.
    val padding = (24 * context.resources.displayMetrics.density).toInt()
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    setPadding(padding, padding, padding, padding)
    // A null title leaves an empty heading in place.
    addView(TextView(context).apply { text = title; textSize = 22f; setTextColor(Color.WHITE) })
}

/**
 * The age-rating speed bump: an alert shown full screen over a blurred copy of the screen.
 */
class SpeedBumpDialog(context: Context) : AppAlertDialog(context)
