/*
 * Binds the children of a page element's collection into grid tiles, styling each tile from the
 * element's tile settings and the shared theme colors. Each holder is styled once, when it is
 * created: image aspect ratio, corner shape, focus background, text alignment, colors, and which
 * optional views start visible. Binding then fills the tile for one child. A product child gets
 * title, published time, duration, age rating, year, label, description and an image source. A
 * collection child gets title, label and image, and its product-only views are hidden. The bound
 * holder then gets focus and click listeners that are handed this adapter, and Glide loads the
 * chosen image into the tile.
 */
package listeners

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import io.sentry.android.core.SentryLogcatAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import app.navigation2.DurationFormatter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import page.ChildSelectionListener
import app.theme.ThemeColors
import app.util.AppConfigHelper
import app.util.CollectionTypeMapper
import app.util.LabelCache
import app.util.RelativeDateFormatter

/**
 * fragment scopes the Glide image requests to its lifecycle. pageElement is read on every holder
 * creation and every bind, so reassigning it only affects tiles created or bound afterwards.
 */
class CollectionGridAdapter(
    val fragment: Fragment,
    var pageElement: PageElement,
    val callback: ChildSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedKey: String = ""

    /**
     * Inner so that init can read the adapter's pageElement. Styling that depends only on the
     * element, not on the child, is done here once per holder rather than on every bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ShapeableImageView
        val focusIndicator: RelativeLayout
        val titleView: TextView
        val descriptionView: TextView
        val publishedView: TextView
        val durationView: TextView
        val ageRatingView: TextView
        val yearView: TextView
        /**
         * Nullable because the safe cast yields null when the view is absent or is not an FHLabel;
         * every use below goes through ?.
         */
        val labelView: FHLabel?

        init {
            this.imageView = itemView.findViewById(R.id.imageview_component_item)
            this.focusIndicator = itemView.findViewById(R.id.tile_focus_indicator)
            this.titleView = itemView.findViewById(R.id.textview_component_title)
            this.descriptionView = itemView.findViewById(R.id.textview_component_description)
            this.publishedView = itemView.findViewById(R.id.textview_component_published)
            this.durationView = itemView.findViewById(R.id.textview_duration)
            // Kept local because only its layout constraints are adjusted, during init.
            val publishedRatingLayout = itemView.findViewById<LinearLayout>(R.id.published_ageRating_container)
            this.ageRatingView = itemView.findViewById(R.id.textview_component_ageRating)
            this.yearView = itemView.findViewById(R.id.textview_component_year)
            this.labelView = itemView.findViewById<View>(R.id.label_tile) as? FHLabel
            // Local, so its visibility is set only here. Whether a tile shows a progress bar
            // therefore depends on the element's settings, never on the child.
            val progressBar = itemView.findViewById(R.id.progress_bar_component_item) as ProgressBar

            // Runs FocusableRunnable with this holder two seconds after the holder is created.
            // This happens once per holder, not once per bind.
            Handler().postDelayed(FocusableRunnable(this), 2000)
            // The image ratio string becomes the ConstraintLayout dimension ratio. For example,
            // "16:9" keeps the image height at 9/16 of its width.
            val ratio = pageElement.tile?.image?.ratio
            (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.dimensionRatio = ratio.toString()
            }
            this.imageView.setBackgroundColor(ThemeColors.instance.pageTertiaryColor)
            // Only SQUARED sets every corner size to 0. Any other corner value keeps the shape
            // appearance from the layout.
            if (pageElement.tile?.image?.corner == Corner.SQUARED) {
                this.imageView.setShapeAppearanceModel(
                    this.imageView.shapeAppearanceModel.toBuilder().apply { setAllCornerSizes(0f) }.build()
                )
            }

            // The focus indicator's background is the outer rectangle layer of the selected-tile
            // drawable, filled with the page feature color.
            val background = itemView.resources
                .getDrawable(R.drawable.tv_item_background_selected) as LayerDrawable
            val commonShape = background.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
            commonShape.setColor(ThemeColors.instance.pageFeatureColor)
            focusIndicator?.background = commonShape

            // With no alignment set, the title keeps the alignment from the layout.
            when (pageElement.tile?.name?.alignment) {
                Alignment.LEFT -> titleView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                Alignment.RIGHT -> titleView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                Alignment.CENTER -> titleView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                else -> {}
            }
            publishedRatingLayout?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                // Description alignment also anchors the published and age-rating row. LEFT pins
                // its left edge to the parent, RIGHT pins its right edge, and CENTER pins both
                // edges, which centers it.
                when (pageElement.tile?.description?.alignment) {
                    Alignment.LEFT -> {
                        descriptionView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        layoutParams.leftToLeft = ConstraintSet.PARENT_ID
                    }

                    Alignment.RIGHT -> {
                        descriptionView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        layoutParams.rightToRight = ConstraintSet.PARENT_ID
                    }

                    Alignment.CENTER -> {
                        descriptionView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        layoutParams.leftToLeft = ConstraintSet.PARENT_ID
                        layoutParams.rightToRight = ConstraintSet.PARENT_ID
                    }

                    else -> {}
                }
                // Assigning the params back makes the changed constraints take effect.
                it.layoutParams = layoutParams
            }
            titleView?.setTextColor(ThemeColors.instance.pagePrimaryColorWhite)
            descriptionView?.setTextColor(ThemeColors.instance.pagePrimaryColorWhite)
            publishedView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)
            ageRatingView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)
            (ageRatingView?.background as GradientDrawable).apply {
                mutate()
                setStroke(2, ThemeColors.instance.pageSecondaryColorMuted)
            }
            yearView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)
            // The description is made visible only when the element asks for it; otherwise it
            // keeps the layout default. Binding may still show or hide it for each child.
            pageElement.tile?.description?.let {
                if (it.visible) {
                    descriptionView?.visibility = View.VISIBLE
                }
            }
            // Layer 2 of the progress drawable takes the feature fallback color and layer 0 takes
            // the tertiary default. SRC_IN replaces each layer's color while keeping its alpha.
            pageElement.tile?.progressBar?.let {
                if (it.visible) {
                    progressBar?.visibility = View.VISIBLE
                    //change the color of the progress bar
                    val progressDrawable = progressBar?.progressDrawable as LayerDrawable
                    progressDrawable.getDrawable(2).setColorFilter(
                        ThemeColors.instance.pageFeatureColorFallback,
                        PorterDuff.Mode.SRC_IN
                    )
                    progressDrawable.getDrawable(0).setColorFilter(
                        ThemeColors.instance.pageTertiaryColorDefault,
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }

    /**
     * viewType is ignored, so every position inflates the same grid item layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_page_grid_view,
                parent,
                false
            )
        return ItemViewHolder(view)
    }

    /**
     * The count is 0 when the collection or its children list is null.
     */
    override fun getItemCount(): Int = pageElement.collection?.children?.size ?: 0

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        val viewHolder = holder as ItemViewHolder

        // When the child at this position is null, nothing is rebound, and the holder keeps
        // whatever it showed before.
        pageElement.collection?.children?.get(position)?.let { child ->
            val thumbnailType = pageElement.tile?.image?.type ?: ImageType.THUMBNAIL
            val ratio = pageElement.tile?.image?.ratio ?: "16:9"
            val ratioSpec = pageElement.tile?.image?.ratioSpec ?: Pair(16, 9)
            val imageSize = pageElement.tile?.image?.size
            // The pixel width and height computed here size both the label and the image source
            // request.
            val (displayWidth, displayHeight) = ImageSize.computeDimensions(
                thumbnailType,
                ratioSpec,
                imageSize
            )
            // Pixels are converted to density-independent units by dividing by density. For
            // example, 480 px at density 2.0 gives 240.
            viewHolder.labelView?.setSize(
                (displayWidth.toFloat() / App.DensityUtils.density()).toInt(),
                (displayHeight.toFloat() / App.DensityUtils.density()).toInt()
            )
            viewHolder.itemView.apply {
                // The old click listener is cleared first. If binding returns early because the
                // product or collection is missing, the recycled tile does not keep the previous
                // child's click action.
                setOnClickListener(null)
            }
            // Classifications other than PRODUCT and COLLECTION give an empty image URL.
            val imageUrl =
                when (child.classification) {
                    CollectionChild.CollectionChildClassification.PRODUCT -> {
                        // A missing product returns from onBindViewHolder entirely. This skips the
                        // listeners and the image load below.
                        val productLink = child.product ?: return

                        with(viewHolder.titleView) {
                            text = productLink.name
                        }

                        // When the published flag is off, the published view's visibility is left
                        // untouched.
                        if (pageElement.tile?.published?.visible == true) {
                            productLink.published?.let {
                                // A timestamp with three fractional digits and a trailing Z is 24
                                // characters. Any other length is parsed to whole seconds. The Z
                                // marks UTC, so the formatter reads the time in UTC.
                                val pattern = if (it.length == 24) {
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                } else {
                                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                                }

                                @SuppressLint("SimpleDateFormat")
                                val sdf = SimpleDateFormat(pattern)
                                sdf.timeZone = TimeZone.getTimeZone("UTC")
                                try {
                                    val date = sdf.parse(it)

                                    viewHolder.publishedView?.apply {
                                        // The relative time is measured against the clock at bind
                                        // time. The text does not change until the tile is bound
                                        // again.
                                        text = RelativeDateFormatter.formatRelativeTime(date, Date())
                                        visibility = View.VISIBLE
                                    }
                                } catch (e: ParseException) {
                                    // On a parse failure the published view is hidden.
                                    SentryLogcatAdapter.e("exception", e.toString())
                                    viewHolder.publishedView?.visibility = View.GONE
                                }
                            } ?: run { viewHolder.publishedView?.visibility = View.GONE }
                        }

                        // displaySeconds picks formatSeconds over formatTime. A null or blank
                        // result hides the view. When the duration flag is off, the view's
                        // visibility is not changed.
                        pageElement.tile?.duration?.let { duration ->
                            if (duration.visible) {
                                val state = if (duration.displaySeconds) {
                                    DurationFormatter.formatSeconds(productLink.duration)
                                } else {
                                    DurationFormatter.formatTime(productLink.duration)
                                }
                                viewHolder.durationView?.apply {
                                    visibility =
                                        if (state.isNullOrBlank()) View.GONE else View.VISIBLE
                                    text = state
                                }
                            }
                        }


                        // The rating code is looked up in ageRatingsById and the matching name is
                        // shown. A null code or a missing name hides the view, but a null map
                        // leaves the view's visibility unchanged.
                        if (pageElement.tile?.ageRating?.visible == true) {
                            productLink.ageRating?.let { ageratingcode ->
                                CollectionTypeMapper.ageRatingsById?.let { map ->
                                    val ageRating = map[ageratingcode]
                                    ageRating?.name?.let { classification ->
                                        viewHolder.ageRatingView?.apply {
                                            text = classification
                                            visibility = View.VISIBLE
                                        }
                                    } ?: run { viewHolder.ageRatingView?.visibility = View.GONE }
                                }
                            } ?: run { viewHolder.ageRatingView?.visibility = View.GONE }
                        }

                        // The year is the first four characters of the release string, so
                        // "2021-05-04" gives "2021". A shorter string gives empty text, yet the
                        // view is still made visible.
                        if (pageElement.tile?.releaseDate?.visible == true) {
                            productLink.released?.let { releaseDate ->
                                viewHolder.yearView?.apply {
                                    text = if (releaseDate.length >= 4) {
                                        releaseDate.substring(0, 4)
                                    } else {
                                        ""
                                    }
                                    visibility = View.VISIBLE
                                }
                            } ?: run { viewHolder.yearView?.visibility = View.GONE }
                        }

                        // Tile image handling
                        val imageSource = if (productLink.image != null) {
                            // The single-image path is used only when both image and links.image
                            // are present. Every other case builds the source from the images
                            // list.
                            if (productLink.links?.image != null) {
                                thumbnailType.getImageSource(
                                    productLink.image!!,
                                    ratio,
                                    Pair(displayWidth, displayHeight),
                                    productLink.links?.image!!
                                )
                            } else {
                                thumbnailType.getImagesSource(
                                    productLink.images,
                                    ratio,
                                    Pair(displayWidth, displayHeight)
                                )
                            }
                        } else {
                            thumbnailType.getImagesSource(
                                productLink.images,
                                ratio,
                                Pair(displayWidth, displayHeight)
                            )
                        }
                        // The label comes from LabelCache by tileLabelId. A null id or a cache
                        // miss passes null to setLabelData.
                        viewHolder.labelView?.setLabelData(
                            productLink.label?.tileLabelId?.let { LabelCache.labelCache[it] })

                        val shortDescription = productLink.shortDescription
                        val descriptionView = viewHolder.descriptionView;
                        // An empty or null short description hides the description view; a present
                        // one shows it again, as a recycled holder may have hidden it.
                        if (shortDescription != null && shortDescription.isNotEmpty()) {
                            descriptionView?.text = productLink.shortDescription
                            descriptionView?.visibility = View.VISIBLE
                        } else {
                            descriptionView?.visibility = View.GONE
                        }
                        // The product branch yields the chosen image source as the URL for Glide.
                        imageSource
                    }

                    CollectionChild.CollectionChildClassification.COLLECTION -> {
                        // A null collection link returns from the bind, as a missing product does,
                        // so no listeners are set and no image is loaded.
                        child.collection?.let { collectionLink ->
                            viewHolder.titleView.text = collectionLink.name
                            // A collection has none of a product's details; a recycled holder may
                            // still show the last product's.
                            viewHolder.descriptionView.text = null
                            listOf(viewHolder.publishedView, viewHolder.durationView, viewHolder.ageRatingView, viewHolder.yearView)
                                .forEach { it.visibility = View.GONE }
                            // Collection tiles take their label the same way products do, through
                            // LabelCache keyed by tileLabelId.
                            viewHolder.labelView?.setLabelData(collectionLink.label?.tileLabelId?.let {
                                LabelCache.labelCache[it]
                            })

                            // The image source follows the same rule as products: the single image
                            // only when both image and links.image are set.
                            if (collectionLink.image != null &&
                                collectionLink.links?.image != null
                            ) {
                                thumbnailType.getImageSource(
                                    collectionLink.image!!,
                                    ratio,
                                    Pair(displayWidth, displayHeight),
                                    collectionLink.links?.image!!
                                )
                            } else {
                                thumbnailType.getImagesSource(
                                    collectionLink.images,
                                    ratio,
                                    Pair(displayWidth, displayHeight)
                                )
                            }
                        } ?: return
                    }
                    else -> ""
                }

            // Focus handling is attached on every bind and is given both the adapter and this
            // holder.
            viewHolder.itemView.onFocusChangeListener =
                FocusAnimationListener(this@CollectionGridAdapter, viewHolder)
            // The click listener captures the child and position as they are at bind time.
            viewHolder.itemView.setOnClickListener(
                SearchClickListener(
                    this@CollectionGridAdapter,
                    child,
                    position
                )
            )

            // The request is bound to the fragment's lifecycle. A tertiary-color placeholder shows
            // until the image cross-fades in. Loading into the holder's image view replaces any
            // earlier request for that view, so a recycled tile does not receive a stale image.
            Glide.with(fragment)
                .load(imageUrl)
                .placeholder(ColorDrawable(ThemeColors.instance.pageTertiaryColor))
                .transition(DrawableTransitionOptions.withCrossFade())
                .also { AppConfigHelper.instance }
                .clone()
                .into(viewHolder.imageView)
        }
    }
}
