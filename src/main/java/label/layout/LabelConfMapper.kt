/*
 * Turns an optional Label description into an FHLabelConf for one asset class and screen size. A
 * fit factor of at most 1 is derived from the screen pixels and applied to a per-size tile, the
 * margins and the text size. Tiles that come out too small are enlarged, and scaleFactor converts
 * the results to final pixels. Missing layout fields fall back to defaults.
 */
package label.layout

import android.graphics.Color
import android.graphics.Point
import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.module.splash.entity.LabelCornerStyle
import com.bramedor.falconheavy.module.splash.entity.LabelMarginSize
import com.bramedor.falconheavy.module.splash.entity.LabelPosition
import com.bramedor.falconheavy.module.splash.entity.LabelSize
import imaging.ImageFormat
import imaging.ImageMode as ImageSourceType
import imaging.ImageUrlBuilder
import imaging.ScaleMode as ImageResizeMode
import kotlin.math.max
import kotlin.math.min

fun buildLabelConf(
    scaleFactor: Float,
    assetClass: Int, // 0 = Item, 1 = Tile
    pixels: Pair<Number, Number>,
    labelConf: Label?,
): FHLabelConf {
    // Any assetClass other than 0 or 1 leaves layout null, so every value below that depends on
    // the layout takes its default.
    val layout = when(assetClass){
        0 -> labelConf?.display?.item
        1 -> labelConf?.display?.tile
        else -> null
    }

    val size = layout?.size ?: LabelSize.medium

    // Both factors are capped at 1, and the second also can't exceed the first. For example,
    // pixels (500, 800) gives 250/378 ≈ 0.661, then min(0.661, 400/330) = 0.661.
    val screenBestFitScaleFactorHeight = min(1.0, ((0.5 * pixels.first.toInt()) / scaleDimension(504)))
    val screenBestFitScaleFactorWidth = min(screenBestFitScaleFactorHeight, ((0.5 * pixels.second.toInt()) / scaleDimension(440)))

    // For a medium label with factor 0.661, 283 × 0.661 truncates to 187 and 247 × 0.661 truncates
    // to 163.
    val originalTileSize = when (size) {
        LabelSize.extraSmall -> Point((scaleDimension(126) * screenBestFitScaleFactorWidth).toInt(), (scaleDimension(110) * screenBestFitScaleFactorWidth).toInt())
        LabelSize.small -> Point((scaleDimension(256) * screenBestFitScaleFactorWidth).toInt(), (scaleDimension(220) * screenBestFitScaleFactorWidth).toInt())
        LabelSize.medium -> Point((scaleDimension(378) * screenBestFitScaleFactorWidth).toInt(), (scaleDimension(330) * screenBestFitScaleFactorWidth).toInt())
        LabelSize.large -> Point((scaleDimension(504) * screenBestFitScaleFactorWidth).toInt(), (scaleDimension(440) * screenBestFitScaleFactorWidth).toInt())
        LabelSize.extraLarge -> Point((scaleDimension(630) * screenBestFitScaleFactorWidth).toInt(), (scaleDimension(550) * screenBestFitScaleFactorWidth).toInt())
    }

    val originalPixelSum = originalTileSize.x + originalTileSize.y
    val threshold = 130

    // A tile whose x + y is under 130 is scaled up proportionally toward 130. For example, 47 + 41
    // = 88 gives 130/88 ≈ 1.477, so the tile becomes 69 × 60 after truncation.
    val originalTileSizeScaled = if(originalPixelSum < threshold) {
        val pctScale = threshold / originalPixelSum.toDouble()
        Point((originalTileSize.x * pctScale).toInt(), (originalTileSize.y * pctScale).toInt())
    } else {
        originalTileSize
    }

    val margin = layout?.margin
    val minSize = (5 * scaleFactor).toInt()

    // Each margin is floored at 5 × scaleFactor pixels after the fit factor is applied.
    val originalMargins = Point(
        max(minSize, (((margin?.horizontal ?: LabelMarginSize.medium).dp * scaleFactor).toInt() * screenBestFitScaleFactorWidth).toInt()),
        max(minSize, (((margin?.vertical ?: LabelMarginSize.medium).dp * scaleFactor).toInt() * screenBestFitScaleFactorWidth).toInt()),
    )

    val originalTextSize = when (size) {
        LabelSize.extraSmall -> 9
        LabelSize.small -> 12
        LabelSize.medium -> 15
        LabelSize.large -> 18
        LabelSize.extraLarge -> 21
    }

    val hasRoundedCorners = layout?.cornerStyle == LabelCornerStyle.rounded

    val originalBounds = Point((originalTileSizeScaled.x * scaleFactor).toInt(), (originalTileSizeScaled.y * scaleFactor).toInt())
    // Only topLeft aligns left; every other position, and a missing layout, aligns right.
    val originalAlignment = when (layout?.position) {
        LabelPosition.topLeft -> "left"
        else -> "right"
    }

    // Text size is floored at 9, so a medium label gives 15 × 0.661 = 9.9, which truncates to 9.
    val originalTextPx = max((originalTextSize * screenBestFitScaleFactorWidth).toInt(), 9)
    val originalTextWidth = (min(200, pixels.second.toInt() / 2) * scaleFactor).toInt()
    // assetClass 0 uses the item image and any other value uses the tile image, each falling back
    // to master. showImage below depends on whether the built URL is blank.
    val imageUrl = ImageUrlBuilder.build(
        imageId = (if (assetClass == 0) labelConf?.image?.item else labelConf?.image?.tile) ?: labelConf?.image?.master,
        size = Pair((960 * scaleFactor).toInt(), (540 * scaleFactor).toInt()),
        mode = ImageResizeMode.FIT,
        sourceType = ImageSourceType.RENDITION,
        outputFormat = ImageFormat.PNG
    )
    // Color.parseColor throws IllegalArgumentException for an unparsable color string; missing
    // colors default to a white background and black text. Corner radius is 9 × scaleFactor only
    // when cornerStyle is rounded.
    return FHLabelConf(
        showImage = imageUrl.isNotBlank(),
        backgroundColor = Color.parseColor(layout?.color?.background ?: "#ffffff"),
        textColor = Color.parseColor(layout?.color?.text ?: "#000000"),
        imageUrl = imageUrl,
        dimensions =  DimensionsConf(
            bounds = originalBounds,
            margins = originalMargins,
            alignment = originalAlignment,
            textSize = originalTextPx,
            textWidth = ((320 * scaleFactor).toInt() * screenBestFitScaleFactorWidth).toInt(),
            textHeight = originalTextWidth,
            cornerRadius =  if(hasRoundedCorners) (9* scaleFactor).toInt() else 0
        )
    )
}

/**
 * Multiplies by 0.75 and truncates, so 504 becomes 378 and 330 becomes 247.
 */
fun scaleDimension(dimension: Int): Int {
    return (dimension * 0.75).toInt()
}
