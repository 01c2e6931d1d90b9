/*
 * A ScrollView whose key handling can be turned off with setScrolling, and it is enabled by
 * default. While disabled, dispatchKeyEvent, onKeyDown and onKeyUp report every key except
 * DPAD_CENTER as unhandled, so those keys never reach ScrollView's own scrolling.
 */
package com.bramedor.falconheavy.module.base.layout

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ScrollView

class ToggleScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private var scrollingEnabled = true  // default state

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning false marks the key as not consumed. A null event counts as a non-centre key,
        // so it is dropped too.
        return if (!scrollingEnabled && event?.keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            false
        } else {
            super.dispatchKeyEvent(event)
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (!scrollingEnabled && event?.keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (!scrollingEnabled && event?.keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            false
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    fun setScrolling(scrolling: Boolean) {
        scrollingEnabled = scrolling
    }
}
