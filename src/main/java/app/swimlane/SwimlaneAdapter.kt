/*
 * Binds the children of one page element's collection as swimlane rows, where each row shows the
 * child's name and an image loaded through Glide, and passes clicks to a SwimlaneClickListener.
 * Row styling (corner shape, text colors and progress bar tint) is read from the element's tile
 * when each view holder is created, while image type, size and source are worked out again on
 * every bind. The row count follows the collection's children, or is zero when the element has no
 * collection or children.
 */
package app.swimlane
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.util.AppConfigHelper
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import page.view.ChildSelectionListener

class SwimlaneAdapter(val fragment: Fragment,
                      var element: PageElement,
                      val listener: ChildSelectionListener) : RecyclerView.Adapter<SwimlaneAdapter.SwimlaneViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwimlaneViewHolder {
        return SwimlaneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_swimlane_view, parent, false))
    }

    override fun onBindViewHolder(holder: SwimlaneViewHolder, position: Int) {
        // When the collection or its children are null, the row is left exactly as it was.
        element.collection?.children?.let { children ->

            val item = children[position]
            // Tiles without an image type fall back to thumbnails; the dimensions come from the
            // tile's ratio spec and size, either of which may be null.
            val imageType = if (element.tile?.image?.type == null) ImageType.THUMBNAIL else element.tile?.image?.type!!
            val dimensions = ImageSize.computeDimensions(imageType, element.tile?.image?.ratioSpec, element.tile?.image?.size)

            // Clears the previous click listener, title and image first, so a recycled row that
            // returns early below never keeps a click target, title or image from its old item.
            holder.itemView.setOnClickListener(null)
            holder.titleView.text = null
            Glide.with(fragment).clear(holder.imageView)

            val imageSource = when (item.classification) {
                CollectionChild.CollectionChildClassification.COLLECTION -> {
                    // A child whose collection or product is null returns after the clearing
                    // above, which leaves a row with no title, image or click handler.
                    val collection = item.collection ?: return
                    holder.titleView.text = collection.name
                    imageType.getImagesSource(collection.images, element.tile?.image?.ratio, dimensions)
                }
                CollectionChild.CollectionChildClassification.PRODUCT -> {
                    val product = item.product ?: return
                    holder.titleView.text = product.name
                    imageType.getImagesSource(product.images, element.tile?.image?.ratio, dimensions)
                }
                else -> {
                    ""
                }
            }

            // The listener holds the adapter and the bound child, so a click reports this exact
            // item; children of other classifications get one too, but no title.
            holder.itemView.setOnClickListener(SwimlaneClickListener(this, item))
            // The page tertiary color is the placeholder shown while the image loads, and the
            // image cross-fades in over it.
            val request = Glide.with(fragment).load(imageSource).placeholder(ColorDrawable(ThemeColors.getInstance().pageTertiaryColor())).transition(DrawableTransitionOptions.withCrossFade())
            AppConfigHelper.getInstance()
            request.clone().into(holder.imageView)
        }
    }

    override fun getItemCount(): Int {
        return element.collection?.children?.size ?: 0
    }

    /**
     * As an inner class, the holder reads the adapter's current element during init, so a later
     * change to element does not restyle holders that already exist.
     */
    inner class SwimlaneViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ShapeableImageView = itemView.findViewById(R.id.imageview_component_item)
        val titleView: TextView = itemView.findViewById(R.id.textview_component_title)

        init {
            val published: TextView = itemView.findViewById(R.id.textview_component_published)
            val progressBarView: ProgressBar = itemView.findViewById(R.id.progress_bar_component_item)

            // Squared tiles drop all corner rounding; any other corner value keeps the shape set
            // in the layout.
            if (element.tile?.image?.corner == Corner.SQUARED) {
                val builder = imageView.shapeAppearanceModel.toBuilder()
                builder.setAllCornerSizes(0f)
                imageView.shapeAppearanceModel = builder.build()
            }

            titleView.setTextColor(ThemeColors.getInstance().pagePrimaryColorWhite())
            published.setTextColor(ThemeColors.getInstance().pageSecondaryColorMuted())

            // The progress bar is shown and tinted only when the tile asks for it. Its progress
            // drawable must be a LayerDrawable with at least three layers; layer 2 takes the
            // feature color and layer 0 the tertiary color.
            if (element.tile?.progressBar?.visible == true) {
                progressBarView.visibility = View.VISIBLE
                val drawable = progressBarView.progressDrawable as LayerDrawable
                drawable.getDrawable(2).setColorFilter(ThemeColors.getInstance().pageFeatureColorFallback(), PorterDuff.Mode.SRC_IN)
                drawable.getDrawable(0).setColorFilter(ThemeColors.getInstance().pageTertiaryColorDefault(), PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
