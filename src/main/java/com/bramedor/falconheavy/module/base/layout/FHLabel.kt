/*
 * A label badge view that inflates its own layout and shows either a Glide-loaded image or a
 * coloured text chip, never both. The LabelConfig from LabelConfigFactory, built from density,
 * mode, size and label data, decides which one appears and supplies colours, sizes, margins and
 * alignment. Callers set data with setLabelData, which rebuilds the config and the text background
 * before laying out. setSize stores a size and lays out again only in mode 1.
 */
package com.bramedor.falconheavy.module.base.layout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bramedor.falconheavy.module.splash.entity.Label
import com.sky.news.androidtv.R
import labelconfig.LabelConfig
import labelconfig.LabelConfigFactory
import labelconfig.hasImage
import labelconfig.imageSize
import labelconfig.margin
import labelconfig.maxTextHeight
import labelconfig.maxTextWidth

class FHLabel(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    val appContext: Context = context.applicationContext
    /**
     * Falls back to a density of 1f when the application context or its display metrics are null.
     */
    val density = context.applicationContext?.run {
        resources?.displayMetrics?.density
    } ?: 1f
    private var labelData: Label? = null
    var mode: Int = 0
    /**
     * Stays at Int.MAX_VALUE in both directions until setSize is called.
     */
    var size: Pair<Int, Int> = Pair(Int.MAX_VALUE, Int.MAX_VALUE)
    var config: LabelConfig

    private val frame: FrameLayout
    private val image: ImageView
    private val text: TextView

    init {
        View.inflate(context, R.layout.fh_label, this)

        frame = findViewById(R.id.fh_label_frame)
        image = findViewById(R.id.fh_label_image)
        text = findViewById(R.id.fh_label_text)

        config = LabelConfigFactory.create(density, mode, size, labelData)

        // Only the first integer of the styled attributes is read, defaulting to 0; the array is
        // recycled once read.
        mode = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FHLabel,
            0, 0
        ).run { getInteger(0, 0).also { recycle() } }

        updateLayout()
    }

    /**
     * Only stores the size and does not rebuild config, so the new size reaches LabelConfigFactory
     * on the next setLabelData call.
     */
    fun setSize(width: Int, height: Int) {
        size = Pair(width, height)

        if (mode == 1) {
            updateLayout()
        }
    }

    fun setLabelData(data: Label?) {
        labelData = data
        config = LabelConfigFactory.create(density, mode, size, data)
        // Both gradient stops use the same colour, so the background is solid, with rounded
        // corners taken from the config.
        text.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                config.backgroundColor,
                config.backgroundColor
            )
        ).apply {
            cornerRadius = config.dimensions.cornerRadius.toFloat()
        }
        updateLayout()
    }

    @SuppressLint("RtlHardcoded")
    fun updateLayout() {
        val showImage = config.hasImage
        // The image takes precedence, and text shows only when there is no image and the name is
        // not blank.
        val showText = !showImage && !labelData?.name.isNullOrBlank()

        // INVISIBLE rather than GONE, so a hidden child still takes up its layout space.
        image.visibility = if (showImage) View.VISIBLE else View.INVISIBLE
        text.visibility = if (showText) View.VISIBLE else View.INVISIBLE

        // When neither part is shown, only visibility changes, and the earlier margins, sizes and
        // text stay as they were.
        if (showImage || showText) {
            frame.layoutParams?.let {
                val hl = it as? FrameLayout.LayoutParams
                hl?.run {
                    config.dimensions.margin.run {
                        // The x margin goes on both the left and right sides, the y margin on top,
                        // and the bottom margin is always 0.
                        setMargins(x, y, x, 0)
                    }
                    // Any alignment other than exactly "left" gives right gravity.
                    gravity = if (config.dimensions.alignment=="left") Gravity.LEFT else Gravity.RIGHT
                }
            }

            image.layoutParams.run {
                if (showImage) {
                    config.dimensions.imageSize.run {
                        // Config sizes are divided by density, so an x of 300 at density 2 becomes
                        // a width of 150.
                        width = (x / density).toInt()
                        height = (y / density).toInt()
                    }

                    image.contentDescription = labelData?.name ?: ""
                    Log.d("FHLabel", "loading label image ${config.imageUrl}")
                    var request = Glide.with(appContext).load(config.imageUrl)
                    // Rounded corners are applied only for a positive radius; a radius of 0 loads
                    // the image unclipped.
                    if (config.dimensions.cornerRadius > 0) {
                        request = request.transform(RoundedCorners(config.dimensions.cornerRadius))
                    }
                    request.into(image)
                } else {
                    // A zero size keeps the invisible image from taking space next to the text.
                    width = 0
                    height = 0
                }
            }

            if (showText) {
                text.text = labelData?.name
                text.setTextColor(config.textColor)
                text.textSize = config.dimensions.textSize.toFloat()
                text.maxWidth = config.dimensions.maxTextWidth
                text.maxHeight = config.dimensions.maxTextHeight
            } else {
                // Clears old text so stale content does not linger while the image is shown.
                text.text = ""
            }
        }
    }
}
