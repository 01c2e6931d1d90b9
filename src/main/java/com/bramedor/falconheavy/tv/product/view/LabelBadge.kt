package com.bramedor.falconheavy.tv.product.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bramedor.falconheavy.module.splash.entity.Label

/**
 * Stand-in for FHLabel.setLabelData (module/base/layout/FHLabel, brought into the build by the TV
 * home work): shows the label's name as a text badge in the page's label slot.
 */
fun FrameLayout.setLabelData(label: Label?) {
    val text = getChildAt(0) as? TextView ?: TextView(context).also { addView(it) }
    text.text = label?.name
    visibility = if (label?.name.isNullOrBlank()) View.GONE else View.VISIBLE
}
