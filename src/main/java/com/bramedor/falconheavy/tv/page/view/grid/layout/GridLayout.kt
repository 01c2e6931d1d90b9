package com.bramedor.falconheavy.tv.page.view.grid.layout

import android.content.Context
import android.util.AttributeSet
import page.ChildSelectionListener

/**
 * The grid row's tile grid; it holds the listener its tiles report clicks to.
 */
class GridLayout(context: Context, attrs: AttributeSet?) : android.widget.GridLayout(context, attrs) {
    var listener: ChildSelectionListener? = null
        private set

    /**
     * The listener is set only through this method, and only to a non-null value.
     */
    fun setListener(listener: ChildSelectionListener) {
        this.listener = listener
    }
}
