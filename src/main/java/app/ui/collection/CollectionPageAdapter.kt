/*
 * Binds a collection page in a RecyclerView: row 0 is a header showing the collection's
 * description, and each later row shows one child as a title and an image loaded with Glide. Row
 * positions double as view types, so onCreateViewHolder picks the description layout for type 0
 * and the grid item layout for all others, and onBindViewHolder casts the holder according to
 * position. The tile's image config, read once into imageConfig, sets the image type and ratio for
 * every item and decides whether item holders square their corners. Clicking an item reports the
 * child and the tile to the listener.
 */
package app.ui.collection

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild.CollectionChildClassification
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import app.theme.ThemeColors
import page.view.ChildSelectionListener

class CollectionPageAdapter(
	private val context: Context,
	var collection: Collection,
	private val tile: Tile?,
	private val listener: ChildSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null when there is no tile or the tile has no image; item binding then falls back to
     * THUMBNAIL with no ratio, and corners are left as they are.
     */
    private val imageConfig: ImageConfig? = tile?.image

    /**
     * Adds one row per CollectionViewType value (currently just the description) to the children.
     * For example, 5 children give 6 rows, and null children give the header row alone.
     */
    override fun getItemCount(): Int {
        return collection.children?.let { children ->
            children.count() + CollectionViewType.values().size
        } ?: CollectionViewType.values().size
    }

    /**
     * Every position gets its own view type, so a holder is only reused at the same position, and
     * binding can rely on position 0 always holding a DescriptionViewHolder.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            CollectionViewType.DESCRIPTION.ordinal -> {
                with(holder as DescriptionViewHolder) {
                    description.apply {
                        text = collection.description
                        // Posting defers the runnable until after this bind returns, running it
                        // from the view's own message queue.
                        post(DescriptionRunnable(this@with))
                    }
                }
            }
            else -> {
                with(holder as ItemViewHolder) {
                    collection.children?.let { children ->
                        val item = children[position - CollectionViewType.values().size]

                        val type = imageConfig?.type ?: ImageType.THUMBNAIL
                        val ratioSpec = imageConfig?.ratioSpec
                        // Size is fixed at LARGE for every item; only the type and ratio vary with
                        // the tile.
                        val size: ImageSize = ImageSize.LARGE
                        val dimensions = ImageSize.computeDimensions(
                            type = type,
                            ratio = ratioSpec,
                            size = size
                        )

                        // Cleared first so that a row which returns early below is left with no
                        // click listener.
                        itemView.setOnClickListener(null)

                        val contentUrl = when (item.classification) {
                            CollectionChildClassification.PRODUCT -> {
                                item.product?.let { product ->
                                    title.text = product.name
                                    type.getImagesSource(
                                        images = product.images,
                                        ratio = imageConfig?.ratio,
                                        size = dimensions
                                    )
                                } ?: run {
                                    // This return leaves onBindViewHolder entirely: a product
                                    // child without a product keeps whatever title and image the
                                    // holder already had, and gets no listener and no image load.
                                    return
                                }
                            }

                            CollectionChildClassification.COLLECTION -> {
                                item.collection?.let { collection ->
                                    title.text = collection.title
                                    type.getImagesSource(
                                        images = collection.images,
                                        ratio = imageConfig?.ratio,
                                        size = dimensions
                                    )
                                } ?: run {
                                    // Same early exit for a collection child that has no
                                    // collection.
                                    return
                                }
                            }

                            else -> {
                                ""
                            }
                        }

                        // A classification other than PRODUCT or COLLECTION reaches this point
                        // with an empty url and is still made clickable.
                        itemView.setOnClickListener { listener.onChildClick(item, tile) }

                        // The theme's tertiary colour fills the image until loading finishes, and
                        // a cross-fade then shows the loaded image.
                        Glide.with(context)
                            .load(contentUrl)
                            .placeholder(
                                ColorDrawable(
                                    ThemeColors.instance.pageTertiaryColor
                                )
                            )
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .clone()
                            .into(image)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CollectionViewType.DESCRIPTION.ordinal) {
            DescriptionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_collection_page_description,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_page_grid_view,
                    parent,
                    false
                )
            )
        }
    }

    // Holder classes
    inner class ItemViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ShapeableImageView = itemView.findViewById(R.id.imageview_component_item)
        val title: TextView = itemView.findViewById(R.id.textview_component_title)
        val published: TextView = itemView.findViewById(R.id.textview_component_published)

        init {
            // Corners are squared once, at creation, only when the tile's image config asks for
            // SQUARED; otherwise the layout's shape stays.
            if (imageConfig?.corner == Corner.SQUARED) {
                // square off all corners of the image
                val shapeAppearanceModel =
                    image.shapeAppearanceModel.toBuilder().setAllCornerSizes(0f)
                        .build()

                image.shapeAppearanceModel = shapeAppearanceModel
            }
        }
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView = itemView.findViewById(R.id.textview_description_collection_page)
        private val actionButton: Button =
            itemView.findViewById(R.id.button_description_collection_page)

        init {
            // The text colour is taken from the theme once, when the holder is created, not on
            // each bind.
            description.setTextColor(ThemeColors.instance.pageSecondaryColorAlt)
        }
    }
}
