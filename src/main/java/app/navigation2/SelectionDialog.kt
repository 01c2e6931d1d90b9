package app.navigation2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button

/**
 * A titled list of choices: picking one tells the listener and closes the dialog; closing it
 * otherwise (back) tells the listener it was cancelled.
 */
class SelectionDialog(context: Context) : Dialog(context) {
    var title: String? = null
    var items: ArrayList<Item> = ArrayList()
    var listener: Listener? = null

    class Item {
        var key: String = ""
        var label: String = ""
    }

    interface Listener {
        fun onCancel()
        fun onItemSelected(item: Item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title and items are read only when the dialog is first created, so set them before show;
        // later changes build no new buttons.
        setContentView(titledColumn(context, title).apply {
            items.forEach { item ->
                addView(Button(context).apply {
                    text = item.label
                    setOnClickListener {
                        listener?.onItemSelected(item)
                        // The choice is reported before closing, and dismiss does not fire the
                        // cancel listener.
                        dismiss()
                    }
                })
            }
        })
        setOnCancelListener { listener?.onCancel() }
    }
}
