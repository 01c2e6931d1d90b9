/*
 * A ViewPager that sizes its height to its first child instead of filling the height it is
 * offered.
 */
package com.bramedor.falconheavy.module.base.layout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var tempHeightMeasureSpec = heightMeasureSpec

        try {
            val view = getChildAt(0)

            if (view != null) {
                // The first child is measured with an unspecified height so it reports its natural
                // height, which then becomes the pager's exact height. Only child 0 is used,
                // whichever page is showing.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val h = view.measuredHeight
                tempHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, tempHeightMeasureSpec)
    }
}
