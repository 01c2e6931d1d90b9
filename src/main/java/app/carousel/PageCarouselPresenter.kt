/*
 * A Leanback presenter that shows one page element's items as carousel tiles. Each tile shows a
 * collection or a product, which bind writes into the holder's title, date, duration, rating, year
 * and label views, following the element's tile settings. Glide loads the tile's picture into the
 * thumbnail's background. Unbinding resets that background and cancels the load. Each holder
 * styles its views once, when it is created, from the theme and the tile's ratio and corner
 * settings. Bind then only fills in each item's content.
 */
package app.carousel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Presenter

import app.navigation2.DurationFormatter
import app.navigation2.PageElementTrack
import app.navigation2.PageTrack
import app.theme.ThemeColors
import app.util.AppConfigHelper
import app.util.CollectionTypeMapper
import app.util.LabelCache
import app.util.RelativeDateFormatter
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import io.sentry.android.core.SentryLogcatAdapter
import com.google.android.material.shape.ShapeAppearanceModel
import page.ChildSelectionListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * One presenter serves every tile of a single page element. So the tile settings read in bind and
 * in the holder's init are the same for all its items, and the presenter itself is handed to the
 * click and focus listeners created in bind.
 */
class PageCarouselPresenter(val fragment: Fragment,
                            val pageElement: PageElement,
                            val listener: ChildSelectionListener,
                            val pageTrack: PageTrack,
                            val tileTrack: PageElementTrack) : Presenter() {

    /**
     * The 10dp radius of the rounded focus indicator, converted to pixels on first use from the
     * fragment's display metrics. For example, at density 2.0 it is 20 pixels.
     */
    val cornerRadius by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            fragment.resources.displayMetrics
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false, so the view is returned unattached and the row that
        // asked for it adds it.
        val view = inflater.inflate(R.layout.fragment_page_carousel, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // An item that is not a CollectionChild, or a holder of another type, ends the bind at
        // once and leaves the view exactly as it was.
        val child = item as? CollectionChild ?: return
        val vh = viewHolder as? CarouselViewHolder ?: return

        var imageUrl: String = ""
        var title: String? = null
        var secondaryTitle: String? = null
        var imageRatio: String
        val imageSpec: Pair<Int, Int>

        // calculate image dimensions
        val imageType = ImageType.CAROUSEL
        // Without a tile, image or ratio, both the ratio string and its numeric pair fall back to
        // 21:9. The string goes to the image source lookup and the pair to the size computation,
        // so the two describe the same shape.
        imageRatio = pageElement.tile?.image?.ratio ?: "21:9"
        imageSpec = pageElement.tile?.image?.ratioSpec ?: Pair(21, 9)
        val imageSize = pageElement.tile?.image?.size
        // The result is used as pixel width (first) and height (second). It is divided by density
        // for the label below.
        val dimensions = ImageSize.computeDimensions(imageType, imageSpec, imageSize)
        // end calculate image dimensions

        // label
        val labelView = vh.label
        // The label is sized in dp. For example, dimensions of 840x360 pixels at density 2.0 give
        // 420x180.
        labelView?.setSize(
            (dimensions.first.toFloat() / App.DensityUtils.density()).toInt(),
            (dimensions.second.toFloat() / App.DensityUtils.density()).toInt()
        )

        // A recycled view drops the previous child's click target and titles first, so a child
        // without its collection or product, which returns below, shows neither.
        vh.itemView?.setOnClickListener(null)
        vh.titleView?.text = null
        vh.secondaryTitleView?.text = null

        // There is no else branch. A child of any other classification leaves the title null, so
        // the title views are hidden below, while the extra fields and the label keep what an
        // earlier bind set.
        when (child.classification) {
            CollectionChild.CollectionChildClassification.COLLECTION -> {
                // Returning here skips the title, listeners and image load, so the view stays
                // without them.
                if (child.collection == null) return
                // A collection has no duration, published date, age rating or release year, so
                // those of a product shown earlier in this view are hidden.
                listOf(vh.durationView, vh.publishedView, vh.ageRatingView, vh.releaseYearView).forEach { it?.visibility = View.GONE }
                child.collection?.let {
                    title = it.name
                    secondaryTitle = it.shortDescription

                    // label
                    val labelId = it.label?.tileLabelId
                    // A missing label id, or an id with no cache entry, passes null to
                    // setLabelData.
                    val label = if (labelId != null) LabelCache.labelCache[labelId] else null
                    labelView?.setLabelData(label)

                    // image
                    imageUrl = if (it.image != null && it.links != null && it.links.image != null) {
                        // The single image is used only when the image and its link are both
                        // present. Otherwise the source is picked from the images list for the
                        // same ratio and dimensions.
                        imageType.getImageSource(it.image,
                            imageRatio,
                            dimensions,
                            it.links.image)
                    } else {
                        imageType.getImagesSource(it.images,
                            imageRatio,
                            dimensions)
                    }
                }
            }
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                // Same early return as for collections: a product child without a product leaves
                // the view without title, listeners and image.
                if (child.product == null) return
                child.product?.let {
                    title = it.name
                    secondaryTitle = it.shortDescription

                    // published date
                    if (pageElement.tile?.published?.visible == true) {
                        // The pattern is chosen by length. The pattern with milliseconds matches
                        // exactly 24 characters (10 for the date, T, 8 for the time, a dot and
                        // three digits, then Z). Any other length gets the 20-character pattern
                        // without milliseconds. An absent value hides the view.
                        it.published?.let { p ->
                            val dateFormat = if (p.length == 24) {
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            } else "yyyy-MM-dd'T'HH:mm:ss'Z'"

                            val dateLayout = SimpleDateFormat(dateFormat)
                            // the trailing 'Z' marks the timestamp as UTC
                            dateLayout.timeZone = TimeZone.getTimeZone("UTC")
                            // A value that does not match the chosen pattern, for example one
                            // lacking the trailing Z, throws ParseException. It is logged and the
                            // view is hidden instead of the bind failing.
                            try {
                                val publishedDate = dateLayout.parse(p)
                                // The relative text is measured against the clock at bind time and
                                // is not refreshed while the tile stays on screen.
                                vh.publishedView?.text = RelativeDateFormatter
                                    .formatRelativeTime(publishedDate,
                                        Date())
                                vh.publishedView?.visibility = View.VISIBLE
                            } catch (e: ParseException) {
                                SentryLogcatAdapter.e("exception", "$e")
                                vh.publishedView?.visibility = View.GONE
                            }
                        } ?: run { vh.publishedView?.visibility = View.GONE }
                    }

                    // duration
                    if (pageElement.tile?.duration?.visible == true) {
                        // The tile and its duration are already known to be non-null from the
                        // visibility check. displaySeconds decides whether the seconds part is
                        // included.
                        val formattedDuration = if (pageElement.tile.duration.displaySeconds) {
                            DurationFormatter.formatWithSeconds(it.duration)
                        } else {
                            DurationFormatter.formatWithoutSeconds(it.duration)
                        }
                        // A null or blank result hides the view, but its text is still replaced,
                        // so no old duration remains behind it.
                        vh.durationView?.let { durationView ->
                            if (!formattedDuration.isNullOrBlank()) {
                                durationView.visibility = View.VISIBLE
                            } else {
                                durationView.visibility = View.GONE
                            }
                            durationView.text = formattedDuration
                        }
                    }

                    // age rating
                    if (pageElement.tile?.ageRating?.visible == true) {
                        // Only an absent rating id hides the view through the run block. A present
                        // id is looked up in the mapper's map, and the matching rating's name
                        // becomes the text.
                        it.ageRating?.let { id ->
                            val ageRating = CollectionTypeMapper.ageRatingsById?.get(id) as AgeRating?
                            ageRating?.name?.let { ratingName ->
                                vh.ageRatingView?.let { ageRatingView ->
                                    ageRatingView.text = ratingName
                                    ageRatingView.visibility = View.VISIBLE
                                }
                            }
                        } ?: run { vh.ageRatingView?.visibility = View.GONE }
                    }

                    // release date
                    if (pageElement.tile?.releaseDate?.visible == true) {
                        // Only the first four characters are shown, for example "2019-05-01" gives
                        // "2019". A shorter value leaves the view visible with empty text.
                        it.released?.let { id ->
                            vh.releaseYearView?.let { releaseView ->
                                releaseView.text = if (id.length >= 4) id.substring(0, 4) else ""
                                releaseView.visibility = View.VISIBLE
                            }
                        } ?: run { vh.releaseYearView?.visibility = View.GONE }
                    }

                    // label
                    val labelId = it.label?.tileLabelId
                    val label = if (labelId != null) LabelCache.labelCache[labelId] else null
                    labelView?.setLabelData(label)

                    // image
                    imageUrl = if (it.image != null && it.links != null && it.links.image != null) {
                        imageType.getImageSource(it.image,
                            imageRatio,
                            dimensions,
                            it.links.image)
                    } else {
                        imageType.getImagesSource(it.images,
                            imageRatio,
                            dimensions)
                    }
                }
            }
        }

        // The title is shown only when it is non-empty and the tile's name setting is visible. A
        // missing tile or setting hides it.
        vh.titleView?.let {
            it.text = title
            it.visibility =
                if (!title.isNullOrEmpty() && pageElement.tile?.name?.visible == true) {
                    View.VISIBLE
                } else View.GONE
        }

        // The gradient goes into the image slot, which draws over the background that receives the
        // loaded picture. So it only overlays the picture when the title is actually shown, and a
        // gradient left from an earlier bind is removed otherwise.
        if (!title.isNullOrEmpty() && pageElement.tile?.name?.visible == true && vh.itemView != null && vh.itemView.context != null && vh.thumbnail != null) {
            vh.thumbnail.setImageDrawable(AppCompatResources.getDrawable(
                vh.itemView.context,
                R.drawable.gradient_background
            ))
        } else vh.thumbnail?.setImageDrawable(null)

        // The short description follows the same rule, using the tile's description setting.
        vh.secondaryTitleView?.let {
            it.text = secondaryTitle
            it.visibility =
                if (!secondaryTitle.isNullOrEmpty() && pageElement.tile?.description?.visible == true) {
                    View.VISIBLE
                } else View.GONE
        }

        // This replaces the null click listener set at the start of the bind. It receives this
        // presenter and the bound child.
        vh.itemView?.setOnClickListener(CarouselClickListener(this, child))

        // The focus listener receives this presenter and the holder rather than the child.
        vh.itemView?.setOnFocusChangeListener(CarouselFocusListener(this, vh))

        // Copied to a local value so the target below captures a non-null thumbnail.
        val thumbnail = vh.thumbnail
        if (thumbnail != null) {
            // the loaded image is shown as the thumbnail's background
            val request = Glide.with(fragment)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
            AppConfigHelper.getInstance()
            val builder = request.clone()
            // Kept on the holder, so that unbinding it cancels this load before it can land on
            // another item.
            vh.imageTarget = builder.into(object : CustomTarget<Drawable>() {
                // The picture goes into the background, under the image slot, so the title
                // gradient set above stays drawn on top of it.
                override fun onResourceReady(resource: Drawable,
                               transition: Transition<in Drawable>?) {
                    thumbnail.background = resource
                }

                // Nothing is done here. The background keeps its picture until onUnbindViewHolder
                // sets the tertiary colour again.
                override fun onLoadCleared(placeholder: Drawable?) {
                    /* no-op */
                }
            })
        }
    }

    /**
     * Resets the thumbnail background to the same tertiary colour set in init, so the previously
     * loaded picture no longer shows on this view, and cancels its load, so a picture still on its
     * way cannot land on the item bound next.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // Holders of another type are left untouched.
        val vh = viewHolder as? CarouselViewHolder ?: return
        vh.thumbnail?.background = ColorDrawable(
            ThemeColors.getInstance().pageTertiaryColor()
        )
        // imageTarget is still null if the holder has no thumbnail, and Glide's clear does nothing
        // for a null target.
        Glide.with(fragment).clear(vh.imageTarget)
    }

    /**
     * An inner class, so its init can read the presenter's page element and cornerRadius. Every
     * view is nullable because the view, or any id in it, may be absent.
     */
    inner class CarouselViewHolder(view: View?) : Presenter.ViewHolder(view) {
        val itemView: View? = view
        val thumbnail: ShapeableImageView? = view?.findViewById(R.id.imageview_thumbnail_page_carousel)
        val focusIndicator: RelativeLayout? = view?.findViewById(R.id.tile_focus_indicator)
        val titleView: TextView? = view?.findViewById(R.id.textview_title_page_carousel)
        val secondaryTitleView: TextView? = view?.findViewById(R.id.textview_secondaryTitle_page_carousel)

        val durationView: TextView? = view?.findViewById(R.id.textview_duration_page_carousel)
        val publishedView: TextView? = view?.findViewById(R.id.textview_published_page_carousel)
        val ageRatingView: TextView? = view?.findViewById(R.id.textview_ageRating_page_carousel)
        val releaseYearView: TextView? = view?.findViewById(R.id.textview_releaseYear_page_carousel)

        val label: FHLabel? = view?.findViewById(R.id.label_page_carousel)
        val publishedAgeRatingContainer: LinearLayout? =
            view?.findViewById(R.id.published_ageRating_container)

        /** The target of the picture load started by the latest bind. */
        var imageTarget: CustomTarget<Drawable>? = null

        /**
         * This runs once per holder. The styling below therefore applies to every item later bound
         * to it, and bind does not repeat it.
         */
        init {
            val theme = ThemeColors.getInstance()

            thumbnail?.setBackgroundColor(theme.pageTertiaryColor())

            // The thumbnail's ConstraintLayout ratio is set to the tile's ratio string, with the
            // same 21:9 default as bind, so the layout gives the thumbnail the shape that the
            // loaded picture was sized for.
            val params = thumbnail?.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = pageElement.tile?.image?.ratio ?: "21:9"

            // Only a SQUARED corner removes rounding. Any other value, or no tile setting, keeps
            // the layout's shape and the rounded focus indicator.
            val isSquared = pageElement.tile?.image?.corner == Corner.SQUARED

            if (isSquared) {
                thumbnail?.let {
                    // The builder starts from the current shape, so only the corner sizes change
                    // to zero and the other shape settings are kept.
                    val builder = ShapeAppearanceModel.Builder(it.shapeAppearanceModel)
                    builder.setAllCornerSizes(0f)
                    it.shapeAppearanceModel = builder.build()
                }
            }

            // Mutated first, so the colour and radius set below stay on this holder's copy and do
            // not reach other tiles loaded from the same resource.
            val indicator = view?.resources?.getDrawable(R.drawable.tv_item_background_selected)?.mutate() as? LayerDrawable
            if (indicator != null) {
                // Only the outer rectangle layer, recoloured with the feature colour and given the
                // matching corner radius, becomes the indicator's background.
                val outShapeDrawable = indicator.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
                outShapeDrawable.setColor(theme.pageFeatureColor())
                val radius = if (isSquared) 0f else cornerRadius
                outShapeDrawable.cornerRadius = radius
                focusIndicator?.background = outShapeDrawable
            }

            // Both title views use the theme's light section colour, falling back to white when
            // the theme gives none.
            titleView?.setTextColor(
                Color.parseColor(theme.theme?.sections?.light ?: "#FFFFFF")
            )

            secondaryTitleView?.setTextColor(
                Color.parseColor(theme.theme?.sections?.light ?: "#FFFFFF")
            )
            publishedView?.setTextColor(theme.mediumColorGray())

            ageRatingView?.setTextColor(theme.mediumColorGray())

            // mutate is called before the 2-pixel stroke is set, so the muted secondary colour
            // stays on this view's drawable state rather than its shared state.
            val ageBackground = ageRatingView?.background as GradientDrawable
            ageBackground.mutate()
            ageBackground.setStroke(2, theme.pageSecondaryColorMuted())

            releaseYearView?.setTextColor(theme.mediumColorGray())
        }
    }
}
