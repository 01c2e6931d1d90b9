/*
 * Presents a Leanback row of image tiles, one for each CollectionChild, which is either a product
 * or a collection. Styling that depends only on the row's PageElement tile settings is applied
 * once per holder when the holder is created. Per-item content is filled in on each bind: product
 * metadata, the label, title and description, focus and click listeners, and a Glide image load.
 * The fragment supplies resources and the Glide lifecycle. The tile settings are read both at
 * holder creation and at bind, so they must describe every item in the row.
 */
package app.swimlane2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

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
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Presenter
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
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sky.news.androidtv.R

import io.sentry.android.core.SentryLogcatAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import app.theme.ThemeColors
import app.util.CollectionTypeMapper
import app.util.AppConfigHelper
import app.util.LabelCache
import app.util.RelativeDateFormatter
import page.ChildSelectionListener
import app.navigation2.DurationFormatter
import app.navigation2.PageElementTrack
import app.navigation2.PageTrack

class TileRowPresenter(
    val fragment: Fragment,
    val pageElement: PageElement?,
    val listener: ChildSelectionListener?,
    val pageTrack: PageTrack,
    val elementTrack: PageElementTrack?
) : Presenter() {

    /**
     * The 10 dp outline radius is converted to pixels with the fragment's display metrics, so at
     * density 2.0 it becomes 20 px. It is lazy, so it is computed once, on first use by a holder
     * that is not squared.
     */
    val cornerRadiusPx by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, fragment.resources.displayMetrics) }

    /**
     * Each view is looked up once and may be null, so a layout without a given view simply skips
     * the steps that use it. The init block reads only pageElement and never the bound item, so
     * recycled holders keep this styling across binds.
     */
    inner class TileViewHolder(view: View?) : Presenter.ViewHolder(view) {

        val imageView: ShapeableImageView? = view?.findViewById<ShapeableImageView>(R.id.imageview_component_item)
        val focusIndicator: RelativeLayout? = view?.findViewById<RelativeLayout>(R.id.tile_focus_indicator)
        val durationView: TextView? = view?.findViewById(R.id.textview_duration)
        val titleView: TextView? = view?.findViewById<TextView>(R.id.textview_component_title)
        val descriptionView: TextView? = view?.findViewById<TextView>(R.id.textview_component_description)
        val publishedView : TextView? = view?.findViewById(R.id.textview_component_published)
        val ageRatingView : TextView? = view?.findViewById(R.id.textview_component_ageRating)
        val yearView : TextView? = view?.findViewById(R.id.textview_component_year)
        val progressBar : ProgressBar? = view?.findViewById(R.id.progress_bar_component_item)
        val labelView : FHLabel? = view?.findViewById(R.id.label_tile)

        init {
            val element = pageElement

            // ConstraintLayout sizes the image from this ratio string against its width, so a
            // width of 320 with "16:9" gives a height of 180.
            val ratio = element?.tile?.image?.ratio
            (imageView?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio.toString()

            imageView?.setBackgroundColor(ThemeColors.getInstance().pageTertiaryColor())

            //setting width (setting height automatically)
            element?.tile?.image?.itemWidth?.toFloat()?.run {
                // itemWidth is in dp and is set on the tile's root view. At density 1.5, a width
                // of 200 gives 300 px, and the image height then follows from the ratio above.
                val pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, view?.resources?.displayMetrics).toInt()
                view?.layoutParams?.width = pixels
            }

            // The builder starts from the image's current shape, so only the corner sizes change,
            // all to 0, and other shape settings are kept.
            val isSquared = element?.tile?.image?.corner == Corner.SQUARED
            if (isSquared)
                imageView!!.let { img ->
                    val shapeAppearanceModelBuilder = ShapeAppearanceModel.Builder(img.shapeAppearanceModel)
                    shapeAppearanceModelBuilder!!.setAllCornerSizes(0f)
                    img.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
                }

            // Mutated first, so the colour and radius set below stay on this holder's copy and do
            // not reach other tiles loaded from the same resource.
            (view?.resources?.getDrawable(R.drawable.tv_item_background_selected)?.mutate() as? LayerDrawable)?.let { layerDrawable ->
                val outerRectangleDrawable = layerDrawable.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
                outerRectangleDrawable.setColor(ThemeColors.getInstance().pageFeatureColor())

                // The focus outline uses the same corners as the image: square when the image is
                // squared, otherwise the lazily computed radius.
                val cornerRadius = if (isSquared) 0f else cornerRadiusPx
                outerRectangleDrawable.cornerRadius = cornerRadius                          // set the corners radius of the outline

                focusIndicator?.background = outerRectangleDrawable
            }

            // The title alignment changes only for a known value. A null or other value leaves the
            // alignment from the layout.
            when (element?.tile?.name?.alignment) {
                Alignment.LEFT -> titleView?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START)
                Alignment.RIGHT -> titleView?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END)
                Alignment.CENTER -> titleView?.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER)
                else -> {}
            }

            // Unlike the title, the description falls back to centred text when no alignment is
            // configured.
            descriptionView?.setTextAlignment(
                when (element?.tile?.description?.alignment) {
                    Alignment.LEFT -> TextView.TEXT_ALIGNMENT_TEXT_START
                    Alignment.RIGHT -> TextView.TEXT_ALIGNMENT_TEXT_END
                    else -> TextView.TEXT_ALIGNMENT_CENTER
                }
            )

            // The published and age-rating container is pinned to the parent edge that matches the
            // description alignment. CENTER pins both edges, which centres it. Constraints are
            // only added here, which is enough because this runs once per holder.
            val cL: LinearLayout? = view?.findViewById(R.id.published_ageRating_container)
            if (cL != null) {
                val layoutParams = cL.layoutParams as ConstraintLayout.LayoutParams
                when (element?.tile?.description?.alignment) {
                    Alignment.LEFT -> {
                        descriptionView?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START)
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    Alignment.RIGHT -> {
                        descriptionView?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END)
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    Alignment.CENTER -> {
                        descriptionView?.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER)
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    else -> {}
                }
                cL.layoutParams = layoutParams
            }

            titleView?.setTextColor(ThemeColors.getInstance().pagePrimaryColorWhite())

            descriptionView?.setTextColor(ThemeColors.getInstance().pagePrimaryColorWhite())

            publishedView?.setTextColor(ThemeColors.getInstance().pageSecondaryColorMuted())

            ageRatingView?.setTextColor(ThemeColors.getInstance().pageSecondaryColorMuted())

            // The rating badge background gets a 2 px stroke in the muted secondary colour,
            // matching the badge text.
            val ageRatingDrawable = ageRatingView?.background as GradientDrawable
            ageRatingDrawable.mutate()
            ageRatingDrawable.setStroke(2, ThemeColors.getInstance().pageSecondaryColorMuted())

            yearView?.setTextColor(ThemeColors.getInstance().pageSecondaryColorMuted())

            // The progress bar is tinted only when the tile shows it: layer 2 gets the feature
            // fallback colour and layer 0 the tertiary default. SRC_IN keeps each layer's shape
            // and replaces its colour.
            val progressBarElement = element?.tile?.progressBar
            if (progressBarElement != null && progressBarElement.visible){
                val layerDrawable = progressBar?.progressDrawable as LayerDrawable
                val progress = layerDrawable.getDrawable(2)
                progress.setColorFilter(ThemeColors.getInstance().pageFeatureColorFallback(), PorterDuff.Mode.SRC_IN)
                val progressBackground = layerDrawable.getDrawable(0)
                progressBackground.setColorFilter(ThemeColors.getInstance().pageTertiaryColorDefault(), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * The view is inflated with attachToRoot false, because the row's RecyclerView adds it to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        TileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_swimlane_view, parent, false))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?)  {

        // Items that are not CollectionChild, and holders of another type, are left untouched.
        val collectionChild: CollectionChild = item as? CollectionChild ?: return
        val tileViewHolder: TileViewHolder = viewHolder as? TileViewHolder ?: return

        val tile = pageElement!!.tile
        // When the tile config lacks them, a thumbnail at 21:9 is the default. computeDimensions
        // turns type, ratio and size into the pixel pair used for label sizing and image
        // selection.
        val type = tile?.image?.type ?: ImageType.THUMBNAIL
        val ratioSpec = tile?.image?.ratioSpec ?: Pair(21 , 9)
        val ratio = tile?.image?.ratio ?: "21:9"
        val size = tile?.image?.size

        // The label gets these dimensions divided by App.DensityUtils.density(), so 420 by 180 at
        // density 2.0 becomes 210 by 90.
        val dimensions = ImageSize.computeDimensions(type, ratioSpec, size)

        (viewHolder as TileViewHolder).view.setOnClickListener(null)

        // --------------------------------------------------------
        // Sizes
        // --------------------------------------------------------
        viewHolder.labelView?.setSize((dimensions.first.toFloat() / App.DensityUtils.density()).toInt(), (dimensions.second.toFloat() / App.DensityUtils.density()).toInt())

        // Each branch assigns these three values. If the product or collection is missing, the
        // method returns early, after the click listener was cleared, so the holder keeps its
        // earlier content with no click action.
        val title: String?
        val description: String?
        val image: String

        // Configure tile depending on whether it is a product or a collection
        if (collectionChild.classification == CollectionChild.CollectionChildClassification.PRODUCT) {

            val product = collectionChild.product ?: return
            title = product.name
            description = product.shortDescription

            // Progress Bar
            val progressBarProgress = product.extend?.progress


            // Published, duration, rating, year and progress are each updated only when their tile
            // flag is visible. Otherwise their visibility stays as set by the layout or an earlier
            // bind.
            if(tile?.published?.visible == true){
                product.published?.let{

                    // A timestamp with three-digit milliseconds and a trailing Z is 24 characters
                    // long; any other length is parsed with the seconds-only pattern.
                    val format = if (it.length == 24) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    val dateFormat: SimpleDateFormat = SimpleDateFormat(format)
                    // the trailing 'Z' marks the timestamp as UTC
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    try {
                        val date: Date = dateFormat.parse(it)
                        // The date is shown relative to the current time at bind, so the text does
                        // not change while the tile stays bound.
                        viewHolder.publishedView?.text = RelativeDateFormatter.formatRelativeTime(date, Date())
                        viewHolder.publishedView?.visibility = View.VISIBLE
                    } catch (e: ParseException) {
                        // A parse failure hides the published view, as a missing date does.
                        SentryLogcatAdapter.e("exception", e.toString())
                        viewHolder.publishedView?.visibility = View.GONE
                    }
                } ?: run { viewHolder.publishedView?.visibility = View.GONE }
            }

            // The tile's displaySeconds flag chooses formatSeconds over formatShort for the
            // product duration.
            if(tile?.duration?.visible == true){
                tile.duration?.let{
                    val duration =
                        if(it.displaySeconds)
                            product.duration.let { dur ->
                                DurationFormatter.formatSeconds(dur)
                            }
                        else{
                            product.duration.let { dur ->
                                DurationFormatter.formatShort(dur)
                            }
                        }
                    // A null or blank formatted duration hides the view, while the text is still
                    // set to the raw result.
                    val newDuration = duration?.takeIf { !it.isBlank() }
                    viewHolder.durationView?.visibility = if (newDuration == null) View.GONE else View.VISIBLE
                    viewHolder.durationView?.text = duration
                }
            }

            if (tile?.ageRating?.visible == true){
                ageRatingHelper(viewHolder, product.ageRating)
            }

            if (tile?.releaseDate?.visible == true){
                //handles product's releaseYear
                product.released?.let{
                    //handling case where releaseYear length < 4
                    var releaseYear = ""
                    // Only the first four characters are kept, so a value of length 4 or more
                    // shows that prefix. A shorter value shows an empty year while the view stays
                    // visible.
                    if (it.length >= 4)
                        releaseYear = it.substring(0, 4)

                    viewHolder.yearView?.text = releaseYear
                    viewHolder.yearView?.visibility = View.VISIBLE
                } ?: run { viewHolder.yearView?.visibility = View.GONE }

            }

            // A positive progress value is set and shown. A null or zero value hides the bar.
            if (tile?.progressBar?.visible == true){
                // only show the bar once some progress exists
                val progressVal = progressBarProgress?.progress
                // The bar is only made visible when progress is above zero, and hidden otherwise.
                if (progressVal != null && progressVal > 0){
                    viewHolder.progressBar?.setProgress(progressVal)
                    viewHolder.progressBar?.visibility = View.VISIBLE
                } else viewHolder.progressBar?.visibility = View.GONE

            }

            // The label id is looked up in LabelCache.labelCache. A missing label or an unknown id
            // passes null to setLabelData.
            val productLabelIndicatorData = product.label?.tileLabelId?.let { labelId ->
                LabelCache.labelCache[labelId]
            }
            viewHolder.labelView?.setLabelData(productLabelIndicatorData)

            val prodImage = product.image
            val prodImageLink = product.links?.image
            // A single image with its link goes through getImageSource. Otherwise the URL is
            // chosen from the product's images list for the ratio and dimensions.
            image = if (prodImage != null && prodImageLink != null) {
                type.getImageSource(prodImage, ratio, dimensions, prodImageLink)
            } else {
                type.getImagesSource(product.images, ratio, dimensions)
            }
        } else {

            // A COLLECTION or any other classification lands here, so a child without a collection
            // returns early.
            val coll = collectionChild.collection ?: return
            // A collection has no published date, duration, age rating, year or progress, so those
            // of a product shown earlier in this holder are hidden.
            listOf(viewHolder.publishedView, viewHolder.durationView, viewHolder.ageRatingView, viewHolder.yearView, viewHolder.progressBar).forEach { it?.visibility = View.GONE }
            title = coll.name
            description = coll.shortDescription

            // Collections use the same LabelCache lookup as products, keyed by their own
            // tileLabelId.
            val collectionLabelIndicatorData = coll.label?.tileLabelId?.let { LabelCache.labelCache[it] }
            viewHolder.labelView?.setLabelData(collectionLabelIndicatorData)

            val collectionImage = coll.image
            val collectionImageLink = coll.links?.image
            // The image source is chosen the same way as for products: a single image with its
            // link, otherwise the images list.
            image = if (collectionImage != null && collectionImageLink != null) {
                type.getImageSource(collectionImage, ratio, dimensions, collectionImageLink)
            } else {
                type.getImagesSource(coll.images, ratio, dimensions)
            }
        }

        val titleView = viewHolder.titleView
        titleView?.text = title
        // The title is hidden when it is null or empty, or when the tile's name is not set
        // visible; the text is assigned either way.
        titleView?.visibility = if ((title.isNullOrEmpty()) || tile?.name?.visible != true) View.GONE else View.VISIBLE

        val descriptionView = viewHolder.descriptionView
        descriptionView?.text = description
        // The description follows the same rule, using the tile's description visibility flag.
        descriptionView?.visibility = if ((description.isNullOrEmpty()) || tile?.description?.visible != true) View.GONE else View.VISIBLE

        // New listeners are created on each bind, so focus and click handling always refer to the
        // child now bound to this recycled holder.
        viewHolder.view.setOnFocusChangeListener(TileFocusListener(this, viewHolder))

        viewHolder.view.setOnClickListener(TileClickListener(this, collectionChild))



        // The Glide load is tied to the fragment's lifecycle. The placeholder uses the same
        // tertiary colour as the background set at holder creation, and the cross-fade replaces it
        // once the image arrives.
        viewHolder.imageView?.let { img ->
            val request = Glide.with(fragment).load(image)
                .placeholder(ColorDrawable(ThemeColors.getInstance().pageTertiaryColor()))
                .transition(DrawableTransitionOptions.withCrossFade())
            AppConfigHelper.getInstance()
            request.clone().into(img)
        }
    }


    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    //////////////////////////////
    //////// helper methods
    //////////////////////////////

    private fun ageRatingHelper(viewHolder: TileViewHolder, ageRatingId: String?) {
        // Hidden first, so a missing or unknown rating id, or a rating without a name, does not
        // leave the previous item's rating on a recycled holder.
        viewHolder.ageRatingView?.visibility = View.GONE
        // Ratings are resolved through CollectionTypeMapper.ageRatingsById. The badge is shown
        // only when the id, the rating and its name are all present.
        if(ageRatingId != null) {
            val rating: AgeRating? = CollectionTypeMapper.ageRatingsById?.get(ageRatingId)
            if (rating != null) {
                val ratingName = rating.name
                if (ratingName != null) {
                    viewHolder.ageRatingView?.text = ratingName
                    viewHolder.ageRatingView?.visibility = View.VISIBLE
                }
            }
        }
    }

}
