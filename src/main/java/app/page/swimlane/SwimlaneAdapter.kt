/*
 * Presents collection children as fixed-width Leanback tiles with a Glide-loaded image, a title, a
 * cached label, and click and focus listeners. Holder creation applies the shape the adapter's
 * tile dictates: aspect ratio, width, corners and a themed focus background. Each bind then fills
 * in one child's content. The image config and the lazily computed corner radius are shared by
 * both paths, so all tiles from one adapter share one shape.
 */
package app.page.swimlane
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.splash.entity.Label
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R

import app.navigation2.PageTrack
import app.util.AppConfigHelper
import app.util.LabelCache
import app.theme.ThemeColors
import page.ChildSelectionListener

class SwimlaneAdapter(
    val tile: Tile?,
    val swimlaneListener: ChildSelectionListener,
    val pageTrack: PageTrack
) :
    Presenter() {

    inner class SwimlaneViewHolder(val itemView: View?) : Presenter.ViewHolder(itemView) {
        val imageView: ShapeableImageView? = itemView?.findViewById(R.id.imageview_component_item)
        val titleView: TextView? = itemView?.findViewById(R.id.textview_component_title)

        private val focusIndicator: RelativeLayout? =
            itemView?.findViewById(R.id.tile_focus_indicator)

        val labelView: FHLabel? = itemView?.findViewById(R.id.label_tile)


        init {
            val publishedView: TextView? =
                itemView?.findViewById(R.id.textview_component_published)

            val backgroundColor = ThemeColors.instance().pageTertiaryColor()
            imageView?.setBackgroundColor(backgroundColor)
            // The image view must exist and sit in a ConstraintLayout; a null view or any other
            // params type makes this cast throw.
            val parentLayout = imageView?.layoutParams as ConstraintLayout.LayoutParams
            parentLayout.dimensionRatio = imageConfig?.ratio ?: "16:9"

            val isSquare = imageConfig?.corner == Corner.SQUARED
            // Width comes from the tile's itemWidth in dp, defaulting to 260; for example, 300 at
            // density 2.0 becomes 600 px below.
            val widthValue =
                if (
                    imageConfig?.itemWidth != null
                ) {
                    imageConfig.itemWidth!!.toFloat()
                } else {
                    260F
                }

            val width =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    widthValue,
                    itemView?.resources?.displayMetrics
                ).toInt()

            // Sets the tile root's width, which fixes how wide each entry in the row is; the
            // height stays as inflated.
            itemView?.layoutParams?.width = width
            if (isSquare) {
                val builder = imageView!!.shapeAppearanceModel.toBuilder()
                builder.setAllCornerSizes(0f)
                imageView.shapeAppearanceModel = builder.build()
            }

            // The focus background is taken from this resource and recoloured for each holder on a
            // mutated copy, so the colour and radius do not reach other holders sharing its state.
            val drawable: LayerDrawable = itemView?.resources?.getDrawable(R.drawable.tv_item_background_selected)?.mutate() as LayerDrawable
            // Get the outer rectangle layer of the focus background
            val outerRectangle = drawable.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
            outerRectangle.setColor(ThemeColors.instance().pageFeatureColor())

            // Keeps the focus outline's corners consistent with the image's: none for squared
            // tiles, the shared radius otherwise.
            outerRectangle.cornerRadius = if (isSquare) 0f else cornerRadiusPx
            focusIndicator?.background = outerRectangle

            titleView?.setTextColor(ThemeColors.instance().pagePrimaryColorWhite())
            publishedView?.setTextColor(ThemeColors.instance().pageSecondaryColorMuted())
        }
    }

    /**
     * Read by every holder's init and by each bind, so all tiles of one adapter share one ratio,
     * size, type and corner style.
     */
    val imageConfig = tile?.image

    // Focus indicator corner radius: 10dp in pixels
    private val cornerRadiusPx by lazy {
        // Evaluated once, on the first holder creation, then reused; at density 2.0 the 10dp
        // radius gives 20 px.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, App.displayMetrics)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_page_swimlane_view, parent, false)

        return SwimlaneViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Items of another type, or holders this presenter did not create, are skipped, and the
        // view keeps its previous binding.
        val collectionChild = (item as? CollectionChild) ?: return
        val holder = (viewHolder as? SwimlaneViewHolder) ?: return

        val imageType = imageConfig?.type ?: ImageType.THUMBNAIL
        // The defaults here are a 16:9 ratio spec, LARGE size and THUMBNAIL type, so a tile
        // without image config still gets concrete dimensions.
        val imageSize =
            ImageSize.computeDimensions(
                imageType,
                imageConfig?.ratioSpec ?: Pair(16, 9),
                imageConfig?.size ?: ImageSize.LARGE
            )
        val ratio = imageConfig?.ratio ?: "16:9"
        (holder.imageView?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        // The label size is the image size divided by display density and truncated; for example,
        // (520, 293) at density 2.0 becomes (260, 146).
        holder.labelView?.setSize(
            (imageSize.first.toFloat() / App.DensityUtils.density()).toInt(),
            (imageSize.second.toFloat() / App.DensityUtils.density()).toInt()
        )

        // A recycled holder drops its old click target first, so a child without its product or
        // collection, which returns below, opens nothing.
        holder.itemView?.setOnClickListener(null)
        var src = ""
        // A classification matching neither branch leaves src at its initial value, and still gets
        // listeners and a load.
        when (collectionChild.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                val product = collectionChild.product ?: return
                holder.titleView?.text = product.name
                val imageStream = product.image
                val linksStream = product.links?.image
                // The single image is used only when both it and its image link are present; if
                // either is missing, the images list is used instead.
                src =
                    if (imageStream == null || linksStream == null) {
                        imageType.getImagesSource(product.images, ratio, imageSize)
                    } else {
                        imageType.getImageSource(
                            imageStream,
                            ratio,
                            imageSize,
                            linksStream
                        )
                    }

                // Without a tileLabelId the label view is given null; otherwise the label is
                // looked up in the shared LabelCache by that id.
                val labelId = product.label?.tileLabelId
                holder.labelView?.setLabelData(labelId?.let { LabelCache.labelCache[it] })

            }
            CollectionChild.CollectionChildClassification.COLLECTION -> {
                val collection = collectionChild.collection ?: return
                holder.titleView?.text = collection.name
                var tileLabel: Label? = collection.label?.tileLabelId?.let {
                    LabelCache.labelCache.get(
                        it
                    )
                }

                holder.labelView?.setLabelData(tileLabel)

                val imageStream = collection.image
                val linksStream = collection.links?.image
                src =
                    if (imageStream == null || linksStream == null) {
                        imageType.getImagesSource(collection.images, ratio, imageSize)
                    } else {
                        imageType.getImageSource(
                            imageStream,
                            ratio,
                            imageSize,
                            linksStream
                        )
                    }
            }
        }
        holder.itemView?.setOnClickListener(SwimlaneClickListener(this, collectionChild))
        // A null root stops here, after the click listener step, skipping the focus listener and
        // the image load.
        val itemView = holder.itemView ?: return
        // Set on every bind with this adapter and holder, replacing any focus listener an earlier
        // bind set.
        itemView.setOnFocusChangeListener(SwimlaneFocusListener(this, holder))

        // Glide is scoped to the view's context rather than a fragment; the themed placeholder
        // shows until the image cross-fades in.
        val request = Glide.with(itemView.context)
            .load(src)
            .placeholder(ColorDrawable(ThemeColors.instance().pageTertiaryColor()))
            .transition(DrawableTransitionOptions.withCrossFade())
        AppConfigHelper.instance()
        // Loading into the same ImageView cancels its earlier Glide request, so a late result for
        // a previous child does not land on a recycled tile.
        request.clone().into(holder.imageView!!)

    }

    /**
     * Nothing is released on unbind; the tile keeps its image and listeners until the next bind
     * replaces them.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        //not used
    }

}
