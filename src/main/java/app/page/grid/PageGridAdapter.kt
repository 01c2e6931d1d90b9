/*
 * Shows a page element's collection children as a RecyclerView grid of tiles, each with a name, a
 * Glide-loaded image and a click listener for product or collection children. Styling shared by
 * all cells is applied in each holder's init: squared corners, text colours and progress bar tint.
 * onBindViewHolder then fills in one position's content and image.
 */
package app.page.grid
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

import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R

import app.theme.ThemeColors
import app.util.AppConfigHelper
import page.view.ChildSelectionListener

class PageGridAdapter(
    val fragment: Fragment,
    var pageElement: PageElement,
    val actions: ChildSelectionListener
) : RecyclerView.Adapter<PageGridAdapter.GridViewHolder>() {

    /**
     * Declared inner because init reads the adapter's pageElement, so a holder's styling reflects
     * that element as it stood when the holder was created, even if pageElement is reassigned
     * later.
     */
    inner class GridViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ShapeableImageView = view.findViewById(R.id.imageview_component_item)
        val titleView: TextView = view.findViewById(R.id.textview_component_title)

        init {
            val publishedView: TextView =
                view.findViewById(R.id.textview_component_published)
            val progressBar: ProgressBar =
                view.findViewById(R.id.progress_bar_component_item)

            // Only an explicit SQUARED corner removes the rounding; a missing tile, image or
            // corner leaves the layout's default shape.
            if (pageElement.tile?.image?.corner == Corner.SQUARED) {
                val builder = imageView.shapeAppearanceModel.toBuilder()
                builder.setAllCornerSizes(0f)
                imageView.shapeAppearanceModel = builder.build()
            }
            titleView.setTextColor(ThemeColors.instance().pagePrimaryColorWhite())
            publishedView.setTextColor(ThemeColors.instance().pageSecondaryColorMuted())

            // A false or missing flag leaves the bar with whatever visibility the layout inflates
            // it with.
            if (pageElement.tile?.progressBar?.visible == true) {
                progressBar.visibility = View.VISIBLE
                val progress = progressBar.progressDrawable as LayerDrawable // The progress drawable is a layer list

                // The cast fails on any other drawable type, and the indices below need at least
                // three layers.
                progress.apply {
                    // Get the actual progress drawable and apply the color.
                    this.getDrawable(2)
                        .setColorFilter(
                            ThemeColors.instance().pageFeatureColorFallback(),
                            PorterDuff.Mode.SRC_IN
                        )
                    // Get the background drawable and apply the background color.
                    this.getDrawable(0)
                        .setColorFilter(
                            ThemeColors.instance().pageTertiaryColorDefault(),
                            PorterDuff.Mode.SRC_IN
                        )
                }

            }
        }
    }

    /**
     * A missing collection or child list yields zero items rather than an error.
     */
    override fun getItemCount(): Int =
        pageElement?.collection?.children?.size ?: 0

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val collectionChild = pageElement?.collection?.children?.get(position) ?: return

        // Falls back to THUMBNAIL when the tile gives no image type; the ratio spec and size are
        // passed on even when null.
        val imageType =
            pageElement.tile?.image?.type ?: com.bramedor.falconheavy.module.page.entity.ImageType.THUMBNAIL
        val imageSize =
            ImageSize.computeDimensions(
                imageType,
                pageElement.tile?.image?.ratioSpec,
                pageElement.tile?.image?.size
            )
        var imageSource = ""
        // Cleared first, so a recycled holder whose new child returns early below keeps no click
        // target from its previous item.
        holder.view.setOnClickListener(null)
        // A classification matching neither branch keeps imageSource at its initial value, yet
        // still gets a click listener and an image load.
        when (collectionChild.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                // Returning here first clears the title and image from the holder's last bind.
                val child = collectionChild.product ?: return run { holder.titleView.text = null; Glide.with(fragment).clear(holder.imageView) }
                holder.titleView.text = child.name

                imageSource = imageType.getImagesSource(
                    child.images,
                    pageElement.tile?.image?.ratio,
                    imageSize
                )

            }
            CollectionChild.CollectionChildClassification.COLLECTION -> {
                val child = collectionChild.collection ?: return run { holder.titleView.text = null; Glide.with(fragment).clear(holder.imageView) }
                holder.titleView.text = child.name

                imageSource = imageType.getImagesSource(
                    child.images,
                    pageElement.tile?.image?.ratio,
                    imageSize
                )
            }
        }
        holder.view.setOnClickListener(GridClickListener(this, collectionChild))

        // Glide is scoped to the fragment, so loads follow its lifecycle; the tertiary theme
        // colour fills the tile until the image cross-fades in.
        val request = Glide.with(fragment).load(imageSource)
            .placeholder(ColorDrawable(ThemeColors.instance().pageTertiaryColor()))
            .transition(DrawableTransitionOptions.withCrossFade())
        AppConfigHelper.instance()
        // Loading into the holder's ImageView makes Glide cancel any earlier request on that view,
        // so a late result for the previous child does not land on the recycled tile.
        request.clone().into(holder.imageView)
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the view itself; each new
     * holder's init then styles it from pageElement.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder =
        GridViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_page_grid_view, parent, false)
        )
}
