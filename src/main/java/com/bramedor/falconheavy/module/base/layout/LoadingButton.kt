/*
 * Stacks an AppCompatButton and a ProgressBar inside a FrameLayout. The spinner starts hidden, and
 * callers reach the inner button through the setters or getButton.
 */
package com.bramedor.falconheavy.module.base.layout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that can show a progress spinner in place of its text while something loads; buttonText
 * keeps the label to put back.
 */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val actionButton = AppCompatButton(context)
    val progressBar = ProgressBar(context)
    var buttonText: String = ""
        private set

    init {
        // The button is added first and the spinner second, so a FrameLayout draws the spinner on
        // top and centred over the button.
        addView(actionButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progressBar.visibility = View.GONE
    }

    /**
     * Returns the inner button, not this layout, so click or focus handling goes to the view that
     * really takes input.
     */
    fun getButton(): View = actionButton

    fun setButtonText(text: String?) {
        // buttonText stays non-null: a null text stores "" here, while the button itself receives
        // the null.
        buttonText = text.orEmpty()
        actionButton.text = text
    }

    fun setButtonTextSize(size: Float) {
        actionButton.textSize = size
    }

    fun setTextColor(colors: ColorStateList) = actionButton.setTextColor(colors)

    /**
     * The listener goes on the inner button, so clicks on the frame around it are not caught.
     */
    fun setButtonOnClick(listener: View.OnClickListener) = actionButton.setOnClickListener(listener)
}
