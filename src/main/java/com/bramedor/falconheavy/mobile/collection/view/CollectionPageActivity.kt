/*
 * Screen that shows one collection passed in through its launch Intent, with a header image, a
 * toolbar title and a vertical list of the collection's children. onCreate wires a
 * CollectionPresenter with a PageNavigator and styles the header image from the collection tile
 * settings in the app config. It then hands the collection to the presenter, and updated data
 * returns through onCollectionLoaded, which swaps the adapter contents. Child taps reach the
 * presenter through onChildClick, and onHide recolors the collapsing toolbar from the theme.
 */
package com.bramedor.falconheavy.mobile.collection.view

import base.BaseActivity
import app.ui.collection.CollectionPageAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.splash.entity.Label
import app.util.AppConfigHelper
import databinding.CollectionPageBinding
import app.listeners.CollectionCallbacks
import app.listeners.CollectionListener
import app.navigation.PageNavigator
import page.view.ChildSelectionListener
import app.collection2.CollectionPresenter
import app.theme.ThemeColors

class CollectionPageActivity : BaseActivity(),
    CollectionCallbacks,
    ChildSelectionListener {

    lateinit var binding: CollectionPageBinding
    var presenter: CollectionListener? = null

    var adapter: CollectionPageAdapter? = null
    var collection: Collection? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = CollectionPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navigator = PageNavigator(this)
        presenter = CollectionPresenter(this, navigator)

        // The launching Intent must carry a serializable Collection under this key, because the
        // non-null cast throws otherwise.
        collection = intent.getSerializableExtra("EXTRA_COLLECTION") as Collection

        val tile = AppConfigHelper.getInstance().currentConfig?.page?.collection?.tile
        val imageConfig: ImageConfig? = tile?.image
        collection?.let { collection1 ->
            binding.toolbar?.title = collection1.title

            // Falls back to the hero image type when none is configured
            val imageType = imageConfig?.type ?: ImageType.HERO
            // Dimensions come from the resolved image type and the configured ratio spec with
            // ImageSize.XLARGE. The URL is then chosen from the collection's images for that ratio
            // and size.
            val size = ImageSize.computeDimensions(imageType,
                imageConfig?.ratioSpec,
                ImageSize.XLARGE)

            val url = imageType.getImagesSource(
                collection1.images,
                imageConfig?.ratio,
                size)

            binding.imageView?.let { imageView ->
                val backgroundColor = ThemeColors.getInstance().imageBackgroundColor()

                // While loading, the view shows a solid placeholder in the theme's image
                // background color, then cross-fades to the loaded image.
                Glide
                    .with(this)
                    .load(url)
                    .placeholder(ColorDrawable(backgroundColor))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .clone()
                    .into(imageView)
            }
            binding.recyclerView?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

            // The adapter receives the tile config and this activity as its
            // ChildSelectionListener, so row clicks come back through onChildClick.
            adapter = CollectionPageAdapter(this, collection1, tile, this)
            binding.recyclerView?.adapter = adapter

            presenter?.onCollectionSelected(collection1)
        }
    }

    override fun onLabelLoaded(label: Label) {}

    /**
     * Replaces the adapter's collection and redraws every row, since notifyDataSetChanged computes
     * no diff.
     */
    override fun onCollectionLoaded(collection: Collection) {
        adapter?.collection = collection
        adapter?.notifyDataSetChanged()
    }

    override fun onChildClick(child: CollectionChild, tile: Tile?) {
        presenter?.onCollectionChildClicked(child, tile)
    }

    override fun onShow() {}

    /**
     * When hidden, the collapsed toolbar uses the theme header color as its scrim, with a white
     * expanded title and a black collapsed title.
     */
    override fun onHide() {
        binding.collapsingToolbar?.apply {
            setContentScrimColor(ThemeColors.getInstance().headerBackgroundColor())
            setExpandedTitleColor(Color.WHITE)
            setCollapsedTitleTextColor(Color.BLACK)
        }
    }
}
