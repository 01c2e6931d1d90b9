/*
 * Binds CollectionChild items into swimlane tiles whose look is set by a single PageElement.
 * onCreateViewHolder inflates the tile, and ItemViewHolder's init applies the element's per-view
 * styling once per holder: image ratio and width, corners, focus indicator colour, text alignment
 * and theme colours. onBindViewHolder then clears the recycled view and fills title, description
 * and product-only metadata from either a product or a collection. It then attaches the focus and
 * click listeners and loads the chosen image with Glide. Every optional field is gated by the
 * element's tile settings, so all tiles of the swimlane share one configuration.
 */
package app.contributor

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sky.news.androidtv.R

import io.sentry.android.core.SentryLogcatAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import page.ChildSelectionListener
import app.theme.ThemeColors
import app.navigation2.DurationFormatter
import app.util.AppConfigHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util.CollectionTypeMapper
import app.util.RelativeDateFormatter

/**
 * The page element is read both at bind time and in each holder's init, so every tile made by one
 * presenter follows the same image, ratio, alignment and visibility settings.
 */
class PageSwimlanePresenter(
        val context: Context,
        val pageElement: PageElement,
        val listener: ChildSelectionListener
) : Presenter() {
    /**
     * attachToRoot is false because the Leanback row adds the view itself; the element-specific
     * styling happens in ItemViewHolder's init, not here.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_swimlane_view, parent, false)
        return ItemViewHolder(view)
    }
    /**
     * Items that are not a CollectionChild, or holders that are not an ItemViewHolder, return at
     * once and leave the view exactly as it was.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val data = item as? CollectionChild ?: return
        val viewHolder = viewHolder as? ItemViewHolder ?: return
        // With no image configuration the tile falls back to THUMBNAIL at 21:9. The ratio pair and
        // the ratio string default separately, so a configuration holding only one of them is
        // combined with the other's default.
        val imageType: ImageType = pageElement.tile?.image?.type ?: ImageType.THUMBNAIL
        val ratioSpec: Pair<Int, Int> = pageElement.tile?.image?.ratioSpec ?: Pair(21, 9)
        val ratio: String = pageElement.tile?.image?.ratio ?: "21:9"
        // These dimensions are computed once per bind and passed to whichever image-source lookup
        // the product or collection branch takes.
        val dimensions = ImageSize.computeDimensions(
                imageType,
                ratioSpec,
                pageElement.tile?.image?.size)
        val view = viewHolder.view
        // Views are recycled, so the old listeners, texts and image are cleared before any early
        // return; an item with no product or collection is left without them.
        view.setOnClickListener(null)
        view.onFocusChangeListener = null
        viewHolder.title?.text = null
        viewHolder.description?.text = null
        viewHolder.imageView?.let { Glide.with(context).clear(it) }
        // These three values are filled inside the classification branch and applied only after
        // it, so both branches share the same text and image code below.
        var title: String? = null
        var description: String? = null
        var imageSource: String? = null
        when (data.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                // A PRODUCT child without a product returns here, before the title, description,
                // listeners and image are set.
                val product = data.product ?: return
                description = product.shortDescription
                // A missing season/episode leaves just the name, e.g. "Headline" instead of
                // "S1E2 Headline".
                title = listOfNotNull(product.seasonEpisode, product.name).joinToString(" ")
                // The published view is only handled when the tile enables it; when enabled, a
                // product without a published value hides it.
                if (pageElement.tile?.published?.visible == true) {
                    product.published?.let {
                        try {
                            // A 24-character value carries milliseconds (e.g.
                            // "2024-01-01T10:00:00.000Z"); any other length is tried without them,
                            // and a mismatch logs the ParseException and hides the published view.
                            val pattern = if (it.length == 24) {
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            } else {
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"
                            }
                            // The literal 'Z' is matched as text, not as a zone, so the formatter
                            // is set to UTC, the zone that 'Z' marks.
                            val sdf = SimpleDateFormat(pattern)
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            // The parsed instant is shown relative to the moment of binding, so
                            // the same item can read differently on a later bind.
                            val pastDate: Date = sdf.parse(it)
                            // The published, age rating, year and progress views are hidden where
                            // an item lacks the value, so a recycled view does not keep the
                            // previous item's.
                            with(viewHolder) { published }?.let { view ->
                                view.text = RelativeDateFormatter.formatRelativeTime(pastDate, Date())
                                view.isVisible = true
                            }
                        } catch (ex: ParseException) {
                            SentryLogcatAdapter.e("exception", ex.toString())
                            viewHolder.published?.isVisible = false
                        }
                    } ?: run { viewHolder.published?.isVisible = false }
                }
                // The duration is formatted with or without seconds according to the tile setting,
                // and the view is shown only when that text is not blank.
                pageElement.tile?.duration?.let {
                    if (it.visible) {
                        val durationText = if (it.displaySeconds) {
                            DurationFormatter.formatWithSeconds(product.duration)
                        } else {
                            DurationFormatter.formatWithoutSeconds(product.duration)
                        }
                        with(viewHolder) { duration }?.let { view ->
                            view.isVisible = !durationText.isNullOrBlank()
                            view.text = durationText
                        }
                    }
                }
                if (pageElement.tile?.ageRating?.visible == true) {
                    product.ageRating?.let {
                        // The age rating is only shown when the mapper cache already holds an
                        // entry for this key; a null cache or an unknown key hides it.
                        val ageRatingData: AgeRating? = CollectionTypeMapper.ageRatingsById?.get(it)
                        ageRatingData?.name?.let { name ->
                            with(viewHolder) { ageRating }?.let { textView ->
                                textView.text = name
                                textView.isVisible = true
                            }
                        }
                    } ?: run { viewHolder.ageRating?.isVisible = false }
                }
                if (pageElement.tile?.releaseDate?.visible == true) {
                    product.released?.let {
                        with(viewHolder) { year }?.let { view ->
                            view.text =
                                if (it.length >= 4) it.substring(0, 4) else ""
                            view.isVisible = true
                        }
                    } ?: run { viewHolder.year?.isVisible = false }
                }
                if (pageElement.tile?.progressBar?.visible == true) {
                    product.extend?.progress?.let {
                        val progress = it.progress
                        // Zero progress hides the bar so unstarted items show no bar.
                        if (progress > 0) {
                            with(viewHolder) { progressBar }.let { view ->
                                view?.progress = progress
                                view?.isVisible = true
                            }
                        } else {
                            viewHolder.progressBar?.isVisible = false
                        }
                    } ?: run { viewHolder.progressBar?.isVisible = false }
                }
                // A single image together with an image link is preferred; if either is missing
                // the source is chosen from the product's images list with the same ratio and
                // dimensions.
                val image = product.image
                val imageLink = product.links?.image
                imageSource = if (image != null && imageLink != null) {
                    imageType.getImageSource(image, ratio, dimensions, imageLink)
                } else {
                    imageType.getImagesSource(product.images, ratio, dimensions)
                }
            }

            CollectionChild.CollectionChildClassification.COLLECTION -> {
                // A COLLECTION child without a collection returns here in the same way, leaving
                // the cleared view without listeners or image.
                val collection = data.collection ?: return
                // A collection has no published date, duration, age rating, year or progress, so
                // those of a product shown earlier in this view are hidden.
                listOf(viewHolder.published, viewHolder.duration, viewHolder.ageRating, viewHolder.year, viewHolder.progressBar).forEach { it?.isVisible = false }
                title = collection.name
                description = collection.shortDescription
                val image = collection.image
                val imageLink = collection.links?.image
                // Same choice as for a product: the single image plus its link first, then the
                // collection's images list.
                imageSource = if (image != null && imageLink != null) {
                    imageType.getImageSource(image, ratio, dimensions, imageLink)
                } else {
                    imageType.getImagesSource(collection.images, ratio, dimensions)
                }
            }
        }
        // Text is always assigned, but a field is visible only when it is non-empty and the tile
        // enables it, e.g. a title of "" stays hidden even when names are enabled.
        viewHolder.run {
            this@run.title?.let {
                it.text = title
                val isVisible = pageElement.tile?.name?.visible == true
                it.isVisible = !title.isNullOrEmpty() && isVisible
            }
            this@run.description?.let {
                it.text = description
                val isVisible = pageElement.tile?.description?.visible == true
                it.isVisible = !description.isNullOrEmpty() && isVisible
            }
        }

        // Listeners are attached only after the content is known, so the early returns above leave
        // a recycled view with none.
        view.onFocusChangeListener = FocusListener(this, viewHolder, item)
        view.setOnClickListener(ClickListener(this, data))
        viewHolder.run {
            imageView?.let {
                // The page tertiary colour fills the tile until the image is ready, then the image
                // cross-fades over it.
                Glide.with(context)
                        .load(imageSource)
                        .placeholder(ColorDrawable(ThemeColors.instance().pageTertiaryColor))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .also { AppConfigHelper.instance }
                        .clone()
                        .into(it)
            }
        }
    }

    /**
     * Nothing is released on unbind; the next bind clears the listeners, texts and pending Glide
     * request before reusing the view.
     */
    override fun onUnbindViewHolder(holder: Presenter.ViewHolder) = Unit

    /**
     * An inner class so that init can read the presenter's pageElement; each lookup is nullable,
     * and the code below tolerates layouts that omit a given view.
     */
    inner class ItemViewHolder(view: View?) : Presenter.ViewHolder(view) {
        val imageView: ShapeableImageView? = view?.findViewById(R.id.imageview_component_item)
        val focusIndicator: RelativeLayout? = view?.findViewById(R.id.tile_focus_indicator)
        val duration: TextView? = view?.findViewById(R.id.textview_duration)
        val title: TextView? = view?.findViewById(R.id.textview_component_title)
        val description: TextView? = view?.findViewById(R.id.textview_component_description)
        val published: TextView? = view?.findViewById(R.id.textview_component_published)
        val ageRating: TextView? = view?.findViewById(R.id.textview_component_ageRating)
        val year: TextView? = view?.findViewById(R.id.textview_component_year)
        val progressBar: ProgressBar? = view?.findViewById(R.id.progress_bar_component_item)

        init {
            val ratio: String? = pageElement.tile?.image?.ratio
            // The image view's layout params must be ConstraintLayout params, or this cast throws;
            // the ratio string, e.g. "16:9", becomes the view's dimension ratio.
            with(imageView?.layoutParams as ConstraintLayout.LayoutParams) { dimensionRatio = ratio.toString() }
            imageView?.setBackgroundColor(ThemeColors.instance().pageTertiaryColor)
            pageElement.tile?.image?.run {
                // The configured itemWidth is in dp and is converted to pixels for this display,
                // e.g. 200 dp at density 2.0 gives a 400 px tile width.
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    itemWidth.toFloat(), view?.resources?.displayMetrics
                ).toInt()
                view?.layoutParams?.width = width
            }
            pageElement.tile?.image?.corner?.let {
                // For SQUARED only the corner sizes are zeroed, and the rest of the existing shape
                // model is kept; any other corner value keeps the layout's shape.
                if (it == Corner.SQUARED) {
                    imageView?.let {
                        with(it) {
                            val square = ShapeAppearanceModel.Builder(shapeAppearanceModel)
                                    .apply { setAllCornerSizes(0f) }
                                    .build()
                            it.shapeAppearanceModel = square
                        }
                    }
                }
            }
            // The focus indicator uses only the outer rectangle layer of the selected background,
            // recoloured to the page feature colour on a mutated copy, so other users of the
            // resource keep theirs.
            val focusDrawable = view?.resources?.getDrawable(R.drawable.tv_item_background_selected)?.mutate() as LayerDrawable
            // The selected-background resource must be a LayerDrawable containing an
            // outerRectangle layer that is a GradientDrawable, or these casts throw.
            val outerShape = focusDrawable.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
            outerShape.setColor(ThemeColors.instance().pageFeatureColor)
            focusIndicator?.background = outerShape

            // The title's alignment changes only when one is configured; otherwise the layout's
            // own alignment stays.
            pageElement.tile?.name?.alignment?.let {
                when (it) {
                    Alignment.LEFT -> title?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    Alignment.CENTER -> title?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    Alignment.RIGHT -> title?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                }
            }
            // Without a configured alignment the description is centred
            description?.textAlignment = when (pageElement.tile?.description?.alignment) {
                Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                else -> View.TEXT_ALIGNMENT_CENTER
            }
            // The published/age-rating row is pinned to the parent's start, both edges or end to
            // match the description alignment. Without a configured alignment its constraints are
            // left as inflated.
            val pad: LinearLayout? = view?.findViewById(R.id.published_ageRating_container)
            pad?.let {
                with(it.layoutParams as ConstraintLayout.LayoutParams) {
                    pageElement.tile?.description?.alignment?.let {
                        when (it) {
                            Alignment.LEFT -> {
                                description?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            Alignment.CENTER -> {
                                description?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            Alignment.RIGHT -> {
                                description?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                    }
                    // Reassigning the modified params is what makes the new constraints take
                    // effect on the next layout pass.
                    pad.layoutParams = this
                }
            }

            with(ThemeColors.instance()) {
                // Title and description use the primary colour, while published date, age rating
                // and year use the muted secondary colour.
                title?.setTextColor(pagePrimaryColorWhite)
                description?.setTextColor(pagePrimaryColorWhite)
                published?.setTextColor(pageSecondaryColorMuted)
                ageRating?.setTextColor(pageSecondaryColorMuted)
                (ageRating?.background as GradientDrawable).run {
                    mutate()
                    setStroke(2, pageSecondaryColorMuted)
                }
                year?.setTextColor(pageSecondaryColorMuted)
                // The bar's layer tints are only applied when the tile shows progress, and they
                // assume a LayerDrawable with at least three layers, tinting layers 0 and 2.
                if (pageElement.tile?.progressBar?.visible == true) {
                    (progressBar?.progressDrawable as LayerDrawable).run {
                        getDrawable(2).setColorFilter(pageFeatureColorFallback, PorterDuff.Mode.SRC_IN)
                        getDrawable(0).setColorFilter(pageTertiaryColorDefault, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }
    }
}
