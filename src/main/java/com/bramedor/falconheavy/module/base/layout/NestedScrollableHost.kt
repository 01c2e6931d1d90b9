/*
 * Wraps one horizontally scrollable child so the parents above it stop stealing its horizontal
 * drags. On ACTION_DOWN it records the start point and forbids every ancestor from intercepting.
 * On ACTION_MOVE, once past the touch slop, a mostly vertical gesture hands interception back to
 * the parents. This view returns the superclass result and so does no intercepting of its own,
 * while a child that cannot scroll either way leaves the parents alone.
 */
package com.bramedor.falconheavy.module.base.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context,attrs) {

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // returns the first child if available
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    // returns the parent ViewPager if available
    private fun getParentViewPager(): ViewPager? {
        // Walks up the parent chain until it finds a ViewPager or reaches a parent that is not a
        // View.
        var v: View? = parent as? View
        var found = false
        while (v != null) {
            if (v is ViewPager) {
                found = true
                break
            } else {
                if (v.parent is View) {
                    v = v.parent as View
                } else
                    v = null
            }
        }

        return if(found && v is ViewPager) {
            v
        } else {
            null
        }
    }

    private fun canScroll(dx: Float): Boolean {
        // The sign is flipped: a finger moving right (dx > 0) asks canScrollHorizontally(-1), that
        // is, whether there is content to the left. A dx of 0 gives direction 0.
        val direction = -sign(dx).toInt()
        return getChild()?.canScrollHorizontally(direction) ?: false
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // return early if the child doesn't scroll horizontally anyway
        if (!canScroll(-1f) && !canScroll(1f)) {
            return super.onInterceptTouchEvent(e)

        } else when(e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY

                // Horizontal distance is halved before both tests. With a slop of 8, a dx of 12
                // counts as 6 and does not pass, while dx 30 and dy 16 passes and reads as
                // vertical because 16 > 15.
                if (abs(dx) * 0.5f > touchSlop || abs(dy) * 1.0f > touchSlop) {
                    if (abs(dy) * 1.0f > abs(dx) * 0.5f) {
                        // vertical gesture, let the parent intercept
                        parent.requestDisallowInterceptTouchEvent(false)

                    } else {
                        if (canScroll(dx)) {
                            // scrolling is possible in the direction the user is touching...
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                        else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
