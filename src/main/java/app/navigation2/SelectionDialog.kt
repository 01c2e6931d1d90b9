package app.navigation2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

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
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title; textSize = 22f; setTextColor(Color.WHITE) })
            items.forEach { item ->
                addView(Button(context).apply {
                    text = item.label
                    setOnClickListener {
                        listener?.onItemSelected(item)
                        dismiss()
                    }
                })
            }
        })
        setOnCancelListener { listener?.onCancel() }
    }
}
