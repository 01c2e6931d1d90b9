/*
 * Turns a list of PageElement entries into the rows of a page. A row is a synopsis text block, a
 * carousel or swimlane backed by a leanback HorizontalGridView, or a grid of tiles built by hand
 * into a GridLayout. Every position gets its own view type, so each holder's init reads that
 * element's settings once: alignment, colours, column count, indicators and scroll tracking.
 * onBindViewHolder then fills in text, presenters and tiles. The hosting fragment is cast to
 * PageOnItemClickListener on the carousel, swimlane and grid paths, and every row shares the
 * adapter's pageTrack for analytics.
 */
package tv.page.view
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

import carousel.CarouselIndicatorListener
import carousel.CarouselItemPresenter

import com.bumptech.glide.Glide
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.CollectionChild.CollectionChildClassification
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.tv.page.view.grid.layout.GridLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R

import io.sentry.android.core.SentryLogcatAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlin.jvm.functions.Function0

import page.PageOnItemClickListener
import swimlane.SwimlaneItemPresenter
import app.theme.ThemeColors
import tile.FocusRunnable
import tile.TileClickListener
import tile.TileFocusListener
import app.navigation2.DurationFormatter
import app.navigation2.Analytics as NavigationAnalytics
import app.navigation2.PageElementTrack
import app.navigation2.PageTrack
import app.util.CollectionTypeMapper
import app.util.LabelCache
import app.util.RelativeDateFormatter

/**
 * The fragment must implement PageOnItemClickListener, or the casts in the carousel, swimlane and
 * grid paths throw ClassCastException. The elements list is read by index in both create and bind
 * and is never copied here, so its size and order must not change while the adapter is attached.
 */
class PageElementAdapter(
    val fragment: Fragment,
    val elements: List<PageElement>,
    val pageTrack: PageTrack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * Returning the position makes every row a view type of its own. onCreateViewHolder relies on
     * this to find the element, and a holder set up for one element is never recycled into a row
     * for another. A page of 7 elements yields view types 0 to 6.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType equals the position (see getItemViewType), so this is the element the holder
        // will later be bound to. Its settings can therefore be applied in the holder's init.
        val element = elements[viewType]
        return when (element.type) {
            PageElementType.SYNOPSIS -> SynopsisViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false),
                element
            )

            // Both carousel kinds share one layout and holder. The index passed on is the row
            // position, which ends up in the scroll analytics bundle.
            PageElementType.VIDEO_CAROUSEL, PageElementType.CAROUSEL -> CarouselViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_page_carousel_horizontal_grid_view,
                    parent,
                    false
                ),
                element,
                viewType
            )

            PageElementType.SWIMLANE -> SwimlaneViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_page_swimlane_horizontal_grid_view,
                    parent,
                    false
                ),
                element,
                viewType
            )

            PageElementType.GRID -> GridViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_grid_recyclerview, parent, false), element)
            // A banner is given the synopsis layout and holder, but onBindViewHolder does nothing
            // for BANNER, so only the holder's init styling applies.
            PageElementType.BANNER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false)
                return SynopsisViewHolder(v, element)
            }

            else -> {
                // Any other element type also falls back to the synopsis holder. Nothing is bound
                // for it, since the bind step's else branch is empty.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false)
                return SynopsisViewHolder(v, element)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        val elementType = element.type
        // The same track is handed to presenters and tile click listeners so that events can name
        // the row. Position 3 of a GRID with no collectionId gives PageElementTrack(3, GRID,
        // "N/A").
        val elementTrack = PageElementTrack(position, elementType, element.collectionId ?: "N/A")
        when (elementType) {
            PageElementType.SYNOPSIS -> if (viewHolder is SynopsisViewHolder) {
                // Synopsis text comes from the element's own name and description values, not from
                // its collection.
                viewHolder.title.setText(element.name?.value)
                viewHolder.description.setText(element.description?.value)
            }

            PageElementType.VIDEO_CAROUSEL, PageElementType.CAROUSEL -> {
                if (viewHolder is CarouselViewHolder) {
                    // The title row is shown only when the element's name exists and is marked
                    // visible. The text itself is taken from the collection's name.
                    viewHolder.title.visibility =
                        if (element.name != null && element.name?.visible == true) View.VISIBLE else View.GONE
                    // The subtitle needs both a visible description setting and a non-blank
                    // collection shortDescription. A visible description with an empty
                    // shortDescription still hides it.
                    viewHolder.subtitle.visibility =
                        if (element.description != null && element.description?.visible == true && element.collection?.shortDescription != null && !element.collection?.shortDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                    viewHolder.title.setText(element.collection?.name)
                    viewHolder.subtitle.setText(element.collection?.shortDescription)

                    // Throws if the fragment does not implement the listener. The cast runs on
                    // every bind, not once.
                    val clicksListener: PageOnItemClickListener =
                        fragment as PageOnItemClickListener

                    // A new presenter and adapter chain is built on every bind. Each one gets the
                    // page and element tracks, so clicks inside the row can be attributed to it.
                    val presenter = CarouselItemPresenter(fragment, element, clicksListener, pageTrack, elementTrack)
                    val listRowArrayAdapter = ArrayObjectAdapter(presenter)
                    val listRowAdapter = ItemBridgeAdapter(listRowArrayAdapter)
                    val gridView: HorizontalGridView = viewHolder.gridView

                    // Children are inserted at index 0 of a fresh ArrayObjectAdapter, so they keep
                    // their collection order. A null children list leaves the adapter empty and
                    // takes the row out of focus, so it cannot receive D-pad focus.
                    element.collection?.children?.let {
                        listRowArrayAdapter.addAll(0, it)
                        gridView.isFocusable=true
                        gridView.isFocusableInTouchMode=true
                    } ?: run {
                        gridView.isFocusable=false
                        gridView.isFocusableInTouchMode=false
                    }

                    // Setting the adapter last means the grid sees the filled list on its first
                    // layout.
                    gridView.adapter = listRowAdapter
                }
            }

            // The swimlane path matches the carousel path step for step, but uses
            // SwimlaneItemPresenter and the swimlane holder.
            PageElementType.SWIMLANE-> {
                if (viewHolder is SwimlaneViewHolder) {
                    viewHolder.title.visibility =
                        if (element.name != null && element.name?.visible == true) View.VISIBLE else View.GONE
                    viewHolder.subtitle.visibility =
                        if (element.description != null && element.description?.visible == true && element.collection?.shortDescription != null && !element.collection?.shortDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                    viewHolder.title.setText(element.collection?.name)
                    viewHolder.subtitle.setText(element.collection?.shortDescription)

                    // Throws ClassCastException if the fragment does not implement
                    // PageOnItemClickListener.
                    var clicksListener: PageOnItemClickListener =
                        fragment as PageOnItemClickListener

                    val presenter = SwimlaneItemPresenter(fragment, element, clicksListener, pageTrack, elementTrack)
                    val listRowArrayAdapter = ArrayObjectAdapter(presenter)
                    val listRowAdapter = ItemBridgeAdapter(listRowArrayAdapter)
                    val gridView: HorizontalGridView = viewHolder.gridView

                    element.collection?.children?.let {
                        // Children are added in collection order. When the collection or its
                        // children are null, the grid is made unfocusable and stays empty.
                        listRowArrayAdapter.addAll(0, it)
                        gridView.isFocusable=true
                        gridView.isFocusableInTouchMode=true
                    } ?: run {
                        gridView.isFocusable=false
                        gridView.isFocusableInTouchMode=false
                    }

                    gridView.adapter = listRowAdapter
                }
            }

            // Grid rows are built view by view instead of through a presenter. Every child of the
            // collection becomes one inflated tile inside the holder's GridLayout.
            PageElementType.GRID -> {
                if (viewHolder is GridViewHolder) {
                    viewHolder.title.visibility =
                        if (element.name != null && element.name?.visible == true) View.VISIBLE else View.GONE
                    viewHolder.subtitle.visibility =
                        if (element.description != null && element.description?.visible == true && element.collection?.shortDescription != null && !element.collection?.shortDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                    viewHolder.title.setText(element.collection?.name)
                    viewHolder.subtitle.setText(element.collection?.shortDescription)

                    val gridLayout = viewHolder.gridLayout
                    // Clearing first stops a rebind of the same holder from appending a second
                    // copy of every tile.
                    gridLayout.removeAllViews()
                    // A child without its product or collection is left out: its tile is removed
                    // and the grid goes on with the next child.
                    run fillGrid@{
                    // The index counts every child, including ones skipped below, so it matches
                    // the child's place in the collection rather than in the grid. It is passed to
                    // TileClickListener.
                    element.collection?.children?.forEachIndexed { column, child ->

                        var view = LayoutInflater.from(gridLayout.context)
                            .inflate(R.layout.item_page_grid_view, null)

                        // Create LayoutParams that work with GridLayout.
                        val params = android.widget.GridLayout.LayoutParams()
                        // Make sure each view takes up one column.
                        params.columnSpec = android.widget.GridLayout.spec(
                            android.widget.GridLayout.UNDEFINED,
                            android.widget.GridLayout.FILL,
                            1f
                        )
                        // A zero width together with the column weight of 1f makes the columns
                        // share the row width equally. The bottom margin is in raw pixels, not dp.
                        params.width = 0
                        params.bottomMargin = 28
                        view.layoutParams = params
                        // Add the view to the GridLayout.
                        gridLayout.addView(view)

                        val imageView = view.findViewById<ShapeableImageView>(R.id.imageview_component_item)
                        val indicatorRelativeLayout =
                            view.findViewById<RelativeLayout>(R.id.tile_focus_indicator)
                        val titleTextView = view.findViewById<TextView>(R.id.textview_component_title)
                        val descriptionVIew = view.findViewById<TextView>(R.id.textview_component_description)

                        val releaseDateContainer =
                            view.findViewById<LinearLayout>(R.id.published_ageRating_container)
                        val releasedTextView = view.findViewById<TextView>(R.id.textview_component_published)
                        val durationTextView = view.findViewById<TextView>(R.id.textview_duration)
                        val ageRatingTextView = view.findViewById<TextView>(R.id.textview_component_ageRating)
                        val releaseYearTextView = view.findViewById<TextView>(R.id.textview_component_year)
                        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_component_item)
                        val label = view.findViewById<FHLabel>(R.id.label_tile)

                        // The no-argument Handler uses the current thread's looper, here the main
                        // thread during binding. The FocusRunnable for this tile runs 200 ms
                        // later, after the tile has been added and laid out.
                        Handler().postDelayed(FocusRunnable(view), 200)

                        // The tile image keeps the element's configured ratio string and falls
                        // back to "16:9". That string is both applied as the ConstraintLayout
                        // dimensionRatio and passed on when the image URL is built.
                        var imageRatio: String = "16:9"
                        element.tile?.image?.ratio?.let { imageRatio = it}

                        val imageRatioLayout = imageView.layoutParams as ConstraintLayout.LayoutParams
                        imageRatioLayout.dimensionRatio = imageRatio

                        // The tertiary colour shows behind the image until Glide delivers it,
                        // matching the placeholder used below.
                        imageView.setBackgroundColor(ThemeColors.instance.pageTertiaryColor)
                        // Only SQUARED changes the shape, by setting every corner to 0. Any other
                        // corner value, or none, keeps the rounding from the layout.
                        element.tile?.image?.corner?.let {
                            if (it == Corner.SQUARED) {
                                imageView.shapeAppearanceModel =
                                    imageView.shapeAppearanceModel.toBuilder()
                                        .setAllCornerSizes(0f)
                                    .build()
                            }
                        }
                        // The selected-tile drawable is loaded, and its outerRectangle layer is
                        // painted in the page feature colour. That layer alone is used as the
                        // focus indicator's background.
                        val indicatorDrawable =
                            view.resources.getDrawable(R.drawable.tv_item_background_selected) as LayerDrawable
                        val tileFocusDrawable =
                            indicatorDrawable.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
                        tileFocusDrawable.setColor(ThemeColors.instance.pageFeatureColor)
                        indicatorRelativeLayout?.background = tileFocusDrawable

                        // The title alignment is changed only when the tile config names one.
                        // Otherwise the layout's alignment stays.
                        element.tile?.name?.alignment?.let { alignment ->
                            titleTextView?.apply {
                                when (alignment) {
                                    Alignment.CENTER -> {textAlignment = View.TEXT_ALIGNMENT_CENTER}
                                    Alignment.LEFT -> {textAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                                    Alignment.RIGHT -> {textAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                                    else -> Unit
                                }
                            }
                        }

                        // Unlike the title, the description defaults to centred when the config
                        // gives no alignment.
                        var descriptionTextAlignment=View.TEXT_ALIGNMENT_CENTER
                        element.tile?.description?.alignment?.let { alignment ->
                            when (alignment) {
                                Alignment.CENTER -> {
                                    descriptionTextAlignment = View.TEXT_ALIGNMENT_CENTER}
                                Alignment.LEFT -> {
                                    descriptionTextAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                                Alignment.RIGHT -> {
                                    descriptionTextAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                                else -> Unit
                            }
                        }
                        descriptionVIew?.apply {
                            textAlignment = descriptionTextAlignment
                        }

                        // The published/age-rating row is pinned to the parent's edges to follow
                        // the description alignment. CENTER pins both sides, LEFT only the left
                        // and RIGHT only the right. With no alignment the constraints are left as
                        // inflated.
                        releaseDateContainer?.apply {
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            element.tile?.description?.alignment?.let { alignment ->
                                when (alignment) {
                                    Alignment.CENTER -> {
                                        descriptionVIew?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                                    }
                                    Alignment.LEFT -> {
                                        descriptionVIew?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                    }
                                    Alignment.RIGHT -> {
                                        descriptionVIew?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                                        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                                    }
                                    else -> Unit
                                }
                            }
                            layoutParams = params
                        }

                        titleTextView.setTextColor(ThemeColors.instance.pagePrimaryColorWhite)
                        descriptionVIew?.setTextColor(ThemeColors.instance.pagePrimaryColorWhite)

                        releasedTextView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)
                        ageRatingTextView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)
                        // The cast needs the age-rating view and its background to be a
                        // GradientDrawable. mutate() is called before the stroke change so that
                        // the new 2 px muted stroke stays on this tile's drawable and leaves other
                        // users of the same resource alone.
                        val mutated =
                            ageRatingTextView?.background as GradientDrawable
                        mutated.mutate()
                        mutated.setStroke(
                            2,
                            ThemeColors.instance.pageSecondaryColorMuted
                        )

                        releaseYearTextView?.setTextColor(ThemeColors.instance.pageSecondaryColorMuted)

                        // The progress bar is shown only when the tile config marks it visible.
                        // The layer at index 2 is then tinted with the fallback feature colour,
                        // and the layer at index 0 with the default tertiary colour, both with
                        // SRC_IN.
                        if (element.tile?.progressBar != null && element.tile?.progressBar?.visible==true) {
                            progressBar.visibility = View.VISIBLE
                            val bgLayerDrawable = progressBar.progressDrawable as LayerDrawable
                            bgLayerDrawable.getDrawable(2)
                                .setColorFilter(
                                    ThemeColors.instance.pageFeatureColorFallback,
                                    PorterDuff.Mode.SRC_IN
                                )
                            var drawable =
                                (bgLayerDrawable.getDrawable(0))
                            drawable.setColorFilter(
                                ThemeColors.instance.pageTertiaryColorDefault,
                                PorterDuff.Mode.SRC_IN
                            )
                        }

                        // The image type, ideal ratio and size feed ImageSize.computeDimensions.
                        // Missing values fall back to THUMBNAIL and 16 by 9, and the size may stay
                        // null.
                        val type = element.tile?.image?.type?:ImageType.THUMBNAIL
                        val idealRatio = element.tile?.image?.ratioSpec?:Pair(16,9)
                        val imageSize = element.tile?.image?.size
                        val imagePixels: Pair<Int, Int> = ImageSize.computeDimensions(
                            type, idealRatio, imageSize
                        )

                        label?.let {
                            // The label is sized in dp by dividing the image pixels by the screen
                            // density. For example, 320x180 px at density 2.0 gives 160x90.
                            it.setSize((imagePixels.first.toFloat().div(App.DensityUtils.density())).toInt(), (imagePixels.second.toFloat().div(App.DensityUtils.density())).toInt())
                        }

                        // Both branches of the when below assign imageUrl, title and description,
                        // unless they leave this child early, so the code after the when can rely
                        // on them.
                        val imageUrl: String
                        val title: String?
                        val description: String?

                        when (child.classification) {

                            CollectionChildClassification.PRODUCT -> {
                                // A product child without its product skips to the next child and
                                // takes its already added tile out of the grid.
                                val product = child.product ?: return@forEachIndexed gridLayout.removeView(view)
                                // Title and description are captured here but only shown further
                                // down, where the tile config's visible flags are also checked.
                                title = product.name
                                description = product.shortDescription

                                // The published time is shown only when the config asks for it and
                                // the product has a value. If parsing fails, the text view stays
                                // as inflated and the exception is logged.
                                if (element.tile?.published?.visible==true && product.published != null) {
                                    val publishedDate = product.published
                                    // A 24-character string is taken to carry milliseconds, e.g.
                                    // "2020-01-01T10:00:00.000Z"; anything else is parsed without
                                    // them. The Z marks UTC, so the time is read in UTC.
                                    val dateFormatString = if (publishedDate.length == 24) {
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                    } else {
                                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                                    }
                                    val dateFormat =
                                        SimpleDateFormat(dateFormatString)
                                    // SimpleDateFormat would otherwise use the device time zone.
                                    // The quoted 'Z' in the pattern is literal text, not a zone.
                                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                                    try {
                                        val date = dateFormat.parse(publishedDate)
                                        releasedTextView?.apply {
                                            // The time is shown relative to now. Because Date() is
                                            // read at bind time, the text does not update while
                                            // the tile stays on screen.
                                            text = RelativeDateFormatter.formatRelativeTime(
                                                date,
                                                Date()
                                            )
                                            visibility = View.VISIBLE
                                        }
                                    } catch (e: ParseException) {
                                        SentryLogcatAdapter.e("exception", e.toString())
                                    }
                                }

                                element.tile?.duration?.let { duration ->
                                    if (duration.visible) {
                                        // The element's displaySeconds flag picks the formatter. A
                                        // null or blank result hides the duration view instead of
                                        // showing an empty one.
                                        val durationData = if (duration.displaySeconds) DurationFormatter.formatWithSeconds(product.duration) else DurationFormatter.formatWithoutSeconds(product.duration)
                                        durationTextView?.apply {
                                            visibility = if (durationData.isNullOrBlank()) View.GONE else View.VISIBLE
                                            text = durationData
                                        }
                                    }
                                }

                                // The age rating appears only when all of these hold: the config
                                // asks for it, the product has a rating, the mapper resolves it,
                                // and the resolved entry has a name. If any of them fails, the
                                // view keeps its inflated state.
                                element.tile?.ageRating?.let { ageRating ->
                                    if (ageRating.visible) {
                                        product.ageRating?.let { ageRatingValue ->
                                            CollectionTypeMapper.readAgeRatingFromGlobalData(ageRatingValue)?.let { ageRatingTile ->
                                                ageRatingTile.name?.let {
                                                    ageRatingTextView?.apply {
                                                        text = it
                                                        visibility = View.VISIBLE
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                element.tile?.releaseDate?.let { releaseDate ->
                                    if (releaseDate.visible) {

                                        product.released?.let {
                                            val releaseDateVisible: String
                                            // Only the first four characters are shown, so
                                            // "2019-05-01" becomes "2019". A value shorter than
                                            // four characters leaves the view visible with empty
                                            // text.
                                            if (it.length >= 4) {
                                                releaseDateVisible = it.substring(0, 4)
                                            } else {
                                                releaseDateVisible = ""
                                            }
                                            releaseYearTextView?.apply {
                                                text = releaseDateVisible
                                                visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }

                                // getImageSource is used only when the product has both an image
                                // and an image link. In every other case getImagesSource is called
                                // with the product's images list. Both calls receive the same
                                // ratio string and computed pixel size.
                                imageUrl =
                                    product.image?.let { image ->
                                        product.links?.image?.let { type.getImageSource(image, imageRatio, imagePixels, it)}
                                            ?: run { type.getImagesSource(product.images, imageRatio, imagePixels)}
                                    } ?: run { type.getImagesSource(product.images, imageRatio, imagePixels)}

                                val tileLabelLocal = product.label
                                var labelData: Label? = null

                                // A label id is looked up in the shared LabelCache. When there is
                                // no label or no id, null is passed to setLabelData.
                                if(tileLabelLocal != null && tileLabelLocal.tileLabelId != null) {
                                    labelData = LabelCache.labelCache[tileLabelLocal.tileLabelId]
                                }

                                label?.let {
                                    it.setLabelData(labelData)
                                }

                                // An empty short description hides the view here. The general
                                // visibility rule after the when then runs as well and sets the
                                // final state.
                                if (product.shortDescription != null && product.shortDescription.length > 0) {
                                    descriptionVIew?.setText(product.shortDescription)
                                } else {
                                    descriptionVIew?.visibility = View.GONE
                                }
                            }
                            // Collection children get the same title, description, label and image
                            // handling as products. The published, duration, age-rating and
                            // release-year steps apply to products only.
                            CollectionChildClassification.COLLECTION -> {
                                // A collection child without its collection is skipped in the
                                // same way as a product.
                                val collection = child.collection ?: return@forEachIndexed gridLayout.removeView(view)
                                title = collection.name
                                description = collection.shortDescription

                                var tileLabelLocal = collection.label
                                var labelData: Label? = null
                                if(tileLabelLocal != null && tileLabelLocal.tileLabelId != null) {
                                    labelData = LabelCache.labelCache[tileLabelLocal.tileLabelId]
                                }

                                label?.let {
                                    it?.setLabelData(labelData)
                                }

                                // Same image choice as for products: the image plus its link if
                                // both exist, otherwise the collection's images list.
                                imageUrl =
                                    collection.image?.let { image ->
                                        collection.links?.image?.let { type.getImageSource(image, imageRatio, imagePixels, it) }
                                            ?: run { type.getImagesSource(collection.images, imageRatio, imagePixels)
                                            }
                                    } ?: run {
                                        type.getImagesSource(collection.images, imageRatio, imagePixels)
                                    }
                            }
                        }

                        // The title shows only when it is non-empty and the tile config's name
                        // setting is visible. A missing or false visible flag hides it even when
                        // there is text.
                        titleTextView.apply {
                            text = title
                            visibility =
                                if (title.isNullOrEmpty() || element.tile?.name?.visible != true) View.GONE else View.VISIBLE
                        }

                        // This rule decides the description's final visibility for both
                        // classifications and overrides the earlier GONE for products.
                        descriptionVIew?.apply {
                            text = description
                            visibility =
                                if (description.isNullOrEmpty() || element.tile?.description?.visible != true) View.GONE else View.VISIBLE
                        }

                        // The focus listener gets the element and the indicator layout. The click
                        // listener gets the grid, the child, its index and both tracks.
                        view.setOnFocusChangeListener(TileFocusListener(element, indicatorRelativeLayout))
                        view.setOnClickListener(
                            TileClickListener(
                                gridLayout,
                                child,
                                element,
                                column,
                                pageTrack,
                                elementTrack
                            )
                        )

                        // The placeholder colour matches the background set on the image view, and
                        // the new image cross-fades in over it. clone() is applied to the request
                        // builder before into() loads into this tile's image view.
                        Glide.with(gridLayout.context)
                            .load(imageUrl)
                            .placeholder(ColorDrawable(ThemeColors.instance.pageTertiaryColor))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .clone()
                            .into(imageView)
                    }
                    }

                    // The GridLayout container itself is focusable only when there are no
                    // children. When tiles exist, the container is not focusable.
                    val hasChildren = !element.collection?.children.isNullOrEmpty()
                    viewHolder.gridLayout.isFocusable = !hasChildren
                    viewHolder.gridLayout.isFocusableInTouchMode = !hasChildren

                }
            }

            PageElementType.BANNER -> {}
            else -> {}
        }
    }

    /**
     * The holder is built for one element only, since view types are unique per position. Its
     * column count and header styling are therefore fixed when it is created.
     */
    inner class GridViewHolder(v: View, element: PageElement) :
        RecyclerView.ViewHolder(v) {
        val title: TextView
        val subtitle: TextView
        val gridLayout: GridLayout

        init {
            gridLayout = v.findViewById(R.id.gridlayout_page_grid)
            // Larger tiles mean fewer columns: SMALL and an unknown or null size give 5, MEDIUM 4,
            // LARGE 3 and XLARGE 2.
            val columnCount = when (element.tile?.image?.size) {
                    ImageSize.SMALL -> 5
                    ImageSize.MEDIUM -> 4
                    ImageSize.LARGE -> 3
                    ImageSize.XLARGE -> 2
                    else -> 5
            }
            gridLayout.columnCount = columnCount

            // Throws if the fragment does not implement PageOnItemClickListener. The grid keeps
            // this listener for as long as the holder lives.
            gridLayout.setListener(fragment as PageOnItemClickListener)

            title = v.findViewById(R.id.textview_page_grid_title)
            subtitle = v.findViewById(R.id.textview_page_grid_subtitle)

            // Header text uses Gravity, not textAlignment. A null name or an unlisted alignment
            // gives CENTER, and RIGHT maps to the absolute Gravity.RIGHT.
            var titleTextAlignment = Gravity.CENTER
            element.name?.let {
                titleTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            var subTitletTextAlignment = Gravity.CENTER
            element.description?.let {
                subTitletTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            title.setTextColor(ThemeColors.instance.pageAccentColor)
            title.gravity = titleTextAlignment

            subtitle.setTextColor(ThemeColors.instance.pageAccentColor)
            subtitle.gravity = subTitletTextAlignment
        }
    }

    /**
     * index is the row position. It is used only to build the scroll listener, which reports that
     * position.
     */
    inner class CarouselViewHolder(v: View, element: PageElement, index:Int) : RecyclerView.ViewHolder(v) {
        val title: TextView
        val subtitle: TextView
        val gridView: HorizontalGridView
        init {
            // The tab strip is taken out of focus search so that D-pad focus cannot land on it. It
            // stays hidden unless indicators are enabled below.
            val tabLayout = v.findViewById<TabLayout>(R.id.tab_layout_carousel_page).apply {
                isFocusable = false
            }
            gridView = v.findViewById(R.id.horizontal_grid_view_page_carousel)
            gridView.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            title = v.findViewById(R.id.textview_page_carousel_title)
            subtitle = v.findViewById(R.id.textview_page_carousel_subtitle)

            // When indicators are visible, CarouselIndicatorListener is attached to the grid's
            // child-selection callback. This is done together with the tab setup further down.
            element.navigationIndicators?.let { navigationIndicators ->
                if (navigationIndicators.visible){
                    gridView.setOnChildViewHolderSelectedListener(CarouselIndicatorListener(gridView))
                }
            }

            var titleTextAlignment = Gravity.CENTER
            element.name?.let {
                titleTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            var subTitletTextAlignment = Gravity.CENTER
            element.description?.let {
                subTitletTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            title.setTextColor(ThemeColors.instance.pageAccentColor)
            title.gravity = titleTextAlignment
            subtitle.setTextColor(ThemeColors.instance.pageAccentColor)
            subtitle.gravity = subTitletTextAlignment
            // With indicators visible, the tab strip is shown and gets the dot listener. Otherwise
            // it keeps its inflated visibility.
            element.navigationIndicators?.let { navigationIndicators ->
                if (navigationIndicators.visible) {
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.addOnTabSelectedListener(SelectedDotTabListener())
                }
            }

            // View.setOnScrollChangeListener exists only from API 23 (Android M), so older devices
            // get no scroll listener here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gridView.setOnScrollChangeListener(
                    CarouselScrollListener(
                        index,
                        element,
                        this@PageElementAdapter
                    )
                )
            }
        }
    }

    // Reports a scroll of a carousel element to analytics.
    class CarouselScrollTracker(
        private val index: Int,
        private val element: PageElement,
        private val adapter: PageElementAdapter
    ) : Function0<Unit> {
        /**
         * The bundle always carries elementType CAROUSEL, also for VIDEO_CAROUSEL rows, along with
         * the page id and type, the row index and the collection id or "N/A".
         */
        override fun invoke() {

            val elementType = PageElementType.CAROUSEL
            val currentPageTrack = adapter.pageTrack

            val bundle = Bundle().apply {
                currentPageTrack?.let {
                    putString("pageId", it.pageId)
                    putString("pageType", it.pageType.name)
                }
                putInt("elementIndex", index)
                putString("elementType", elementType.name)
                putString("collectionId", element.collectionId ?: "N/A")
            }
            // The event is pageElementScrolled, sent through the shared NavigationAnalytics
            // instance with the bundle built above.
            NavigationAnalytics.instance.track(
                NavigationAnalytics.Event.pageElementScrolled, bundle
            )
        }
    }

    // Shows a tinted dot as the icon of the carousel page tabs.
    class SelectedDotTabListener : TabLayout.OnTabSelectedListener {
        /**
         * Selecting or reselecting a tab sets the dot icon and tints it with the feature colour.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.setIcon(R.drawable.selected_dot)
            tab?.icon?.setTint(ThemeColors.instance.pageFeatureColor)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.setIcon(R.drawable.selected_dot)
            tab?.icon?.setTint(ThemeColors.instance.pageFeatureColor)
        }

        /**
         * Clearing the icon when a tab is unselected leaves the dot on the current tab only.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.setIcon(null)
        }

    }

    /**
     * Set up like the carousel holder but without tabs or indicators. Its scroll listener is
     * attached before the header views are looked up.
     */
    inner class SwimlaneViewHolder(v: View, element: PageElement, index: Int) : RecyclerView.ViewHolder(v) {
        val title: TextView
        val subtitle: TextView
        val gridView: HorizontalGridView

        init {
            gridView = v.findViewById(R.id.horizontal_grid_view_page_swimlane)
            gridView.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            // Only from API 23 (Android M), where View.setOnScrollChangeListener is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gridView.setOnScrollChangeListener(SwimlaneScrollListener(index, element, this@PageElementAdapter))
            }

            title = v.findViewById(R.id.textview_page_swimlane_title)
            subtitle = v.findViewById(R.id.textview_page_swimlane_subtitle)

            // A null name or an unlisted alignment keeps CENTER. LEFT maps to START and RIGHT to
            // the absolute Gravity.RIGHT.
            var titleTextAlignment = Gravity.CENTER
            element.name?.let {
                titleTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            var subTitletTextAlignment = Gravity.CENTER
            element.description?.let {
                subTitletTextAlignment = when (it.alignment) {
                    Alignment.LEFT -> {Gravity.START}
                    Alignment.RIGHT -> {Gravity.RIGHT}
                    else -> {Gravity.CENTER}
                }
            }

            title.setTextColor(ThemeColors.instance.pageAccentColor)
            title.gravity = titleTextAlignment
            subtitle.setTextColor(ThemeColors.instance.pageAccentColor)
            subtitle.gravity = subTitletTextAlignment
        }
    }

    // Reports a scroll of a swimlane element to analytics.
    class SwimlaneScrollTracker(
        private val index: Int,
        private val element: PageElement,
        private val adapter: PageElementAdapter
    ) : () -> Unit {
        /**
         * Builds the same bundle as the carousel tracker, with elementType fixed to SWIMLANE, and
         * sends it as pageElementScrolled.
         */
        override fun invoke() {
            val elementType = PageElementType.SWIMLANE
            val currentPageTrack = adapter.pageTrack

            val bundle = Bundle().apply {
                currentPageTrack?.let {
                    putString("pageId", it.pageId)
                    putString("pageType", it.pageType.name)
                }
                putInt("elementIndex", index)
                putString("elementType", elementType.name)
                putString("collectionId", element.collectionId ?: "N/A")
            }
            NavigationAnalytics.instance.track(
                NavigationAnalytics.Event.pageElementScrolled, bundle
            )
        }
    }

    /**
     * Only colour and alignment are set here. The text is filled in by onBindViewHolder, and only
     * for SYNOPSIS rows.
     */
    inner class SynopsisViewHolder constructor(v: View, element: PageElement) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.textview_synopsis_title)
        val description: TextView = v.findViewById(R.id.textview_synopsis_desc)

        init {
            title.setTextColor(ThemeColors.instance.pageAccentColor)
            description.setTextColor(ThemeColors.instance.pageAccentColor)
            // Alignment is changed only for LEFT, RIGHT or CENTER. A null name or any other value
            // keeps the layout's alignment, unlike the grid and carousel headers, which fall back
            // to centre.
            element.name?.let {
                when (it.alignment) {
                    Alignment.LEFT -> {title.textAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                    Alignment.RIGHT -> {title.textAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                    Alignment.CENTER -> {title.textAlignment = View.TEXT_ALIGNMENT_CENTER}
                    else -> Unit
                }
            }

            element.description?.let {
                when (it.alignment) {
                    Alignment.LEFT -> {description.textAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                    Alignment.RIGHT -> {description.textAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                    Alignment.CENTER -> {description.textAlignment = View.TEXT_ALIGNMENT_CENTER}
                    else -> Unit
                }
            }
        }
    }
}
