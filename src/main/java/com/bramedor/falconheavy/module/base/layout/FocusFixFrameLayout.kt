package com.bramedor.falconheavy.module.base.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Ignores clearFocus calls made after the view has been detached from its parent.
 */
class FocusFixFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs){
    /**
     * Clears focus only while the view is attached to a parent.
     */
    override fun clearFocus() {
        if (this.parent != null)
        super.clearFocus()
    }
}
