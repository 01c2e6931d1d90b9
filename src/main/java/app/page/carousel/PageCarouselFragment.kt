/*
 * Shows one carousel tile. The adapter sets pageElement, child and callback, and onViewCreated
 * reads them to size the thumbnail, fill the two title lines and load the image with Glide. The
 * tile settings choose the aspect ratio, image type and requested dimensions. The child's
 * classification decides whether collection or product data is shown. A click hands the fragment
 * and child to CarouselClickListener.
 */
package app.page.carousel

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import databinding.PageCarouselBinding
import page.view.ChildSelectionListener
import app.theme.ThemeColors
import app.util.AppConfigHelper

class PageCarouselFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated runs after onCreateView,
     * so the non-null assertions there hold.
     */
    private var binding: PageCarouselBinding? = null

    /**
     * These three are plain properties, not arguments, so they are not restored if the system
     * recreates the fragment; they must be set before onViewCreated runs.
     */
    var pageElement: PageElement? = null

    var child: CollectionChild? = null

    var callback: ChildSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_page_carousel, container, false)
        binding = PageCarouselBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val thumbnail = view.findViewById<ShapeableImageView>(R.id.imageview_thumbnail_page_carousel)
        val layoutParams = thumbnail.layoutParams as ConstraintLayout.LayoutParams
        // Without a ratio in the tile image, the thumbnail falls back to 21:9; the tile's ratio is
        // passed again when the image is chosen.
        layoutParams.dimensionRatio = pageElement?.tile?.image?.ratio ?: "21:9"
        val type = pageElement?.tile?.image?.type ?: ImageType.HERO
        val ratioSpec = pageElement?.tile?.image?.ratioSpec
        val size = pageElement?.tile?.image?.size
        val dimensions = ImageSize.computeDimensions(type, ratioSpec, size)
        var imagesSource = ""

        child?.let {
            when (it.classification) {
                CollectionChild.CollectionChildClassification.COLLECTION -> {
                    // A COLLECTION or PRODUCT child with no payload returns from onViewCreated
                    // early, leaving texts, click listener and image unset.
                    val collection = it.collection ?: return
                    binding!!.title.text = collection.name
                    binding!!.secondaryTitle.text = collection.visibleFrom
                    imagesSource = type.getImagesSource(
                        collection.images,
                        pageElement?.tile?.image?.ratio,
                        dimensions
                    )
                }

                CollectionChild.CollectionChildClassification.PRODUCT -> {
                    val product = it.product ?: return
                    binding!!.title.text = product.name
                    binding!!.secondaryTitle.text = product.duration
                    imagesSource = type.getImagesSource(
                        product.images,
                        pageElement?.tile?.image?.ratio,
                        dimensions
                    )
                }

                else -> {}
            }

            // Runs for every non-null child, including classifications the when ignores; for
            // those, imagesSource keeps its initial value.
            view.setOnClickListener(CarouselClickListener(this, it))

            // Glide shows a solid placeholder in the theme's tertiary colour until the image
            // arrives, then crossfades to it.
            val request = Glide.with(this).load(imagesSource)
                .placeholder(ColorDrawable(ThemeColors.getInstance().pageTertiaryColor))
                .listener(ImageLoadListener())
                .transition(DrawableTransitionOptions.withCrossFade())
            AppConfigHelper.getInstance()
            request.clone()
                .into(thumbnail)
        }
    }

    /**
     * Both callbacks return false, which in Glide means the event is not consumed, so Glide still
     * puts the loaded drawable or the error on the target itself.
     */
    class ImageLoadListener : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    companion object {

        const val DEFAULT_INDEX: Int = 0

    }

}
