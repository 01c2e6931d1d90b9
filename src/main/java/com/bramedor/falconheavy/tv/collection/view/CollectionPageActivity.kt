/*
 * Shows one collection passed in the intent as a serialized Collection under EXTRA_COLLECTION,
 * with its name, short description, a header image and leanback rows of its children. onCreate
 * inflates the binding, sets the text and hands the collection to a CollectionPresenter that is
 * given this activity as its CollectionCallbacks, so results come back through onCollectionLoaded
 * and onLabelLoaded. onCollectionLoaded wraps the children in a SwimlaneAdapter, an
 * ArrayObjectAdapter and an ItemBridgeAdapter for the swimlanes view. onHide reads the same extra
 * again to load the image and applies the configured text alignment. Clicks on children are
 * forwarded to the presenter.
 */
package com.bramedor.falconheavy.tv.collection.view

import app.navigation2.Analytics
import app.navigation2.PageTrack
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import base.BaseActivity
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.splash.entity.Label
import databinding.ActivityCollectionPageBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.listeners.CollectionCallbacks
import app.listeners.CollectionListener
import app.navigation.PageNavigator
import page.ChildSelectionListener
import app.collection2.CollectionPresenter
import scroll.ScrollChangeListener
import app.page.swimlane.SwimlaneAdapter
import app.theme.ThemeColors
import app.util.AppConfigHelper

class CollectionPageActivity : BaseActivity(), CollectionCallbacks, ChildSelectionListener {

    lateinit var binding: ActivityCollectionPageBinding
    /**
     * Nullable and assigned in onCreate; callers use ?. so a call before onCreate does nothing.
     */
    var presenter: CollectionListener? = null

    override fun onCollectionLoaded(collection: Collection) {

        val appConfig = AppConfigHelper.instance().currentConfig
        val pageTrack = PageTrack(
            pageId = collection.id,
            pageType = PageType.COLLECTION
        )
        // The collection tile from the current app config is passed in, and this activity is given
        // as swimlaneListener; the pageTrack built from the collection id ties the rows and the
        // scroll listener to this page.
        val presenterSelector =
            SwimlaneAdapter(
                tile = appConfig?.page?.collection?.tile,
                swimlaneListener = this,
                pageTrack = pageTrack
            )
        val arrayObjectAdapter = ArrayObjectAdapter(presenterSelector)
        // The children are inserted at position 0 before the bridge adapter is attached to the
        // swimlanes view, so a null children list leaves the rows empty rather than failing.
        val adapter = ItemBridgeAdapter(arrayObjectAdapter)

        // Swimlane
        collection.children?.let { arrayObjectAdapter.addAll(0, it) }
        binding.swimlanes?.adapter = adapter
        binding.swimlanes?.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        // View.setOnScrollChangeListener exists only from API 23, so on older devices no scroll
        // listener is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.swimlanes?.setOnScrollChangeListener(
                ScrollChangeListener(pageTrack)
            )
        }

    }

    override fun onShow() {

    }

    override fun onHide() {
        // If the extra is missing or not a Collection, the image is skipped but the alignment
        // below is still applied.
        val collection = intent.getSerializableExtra("EXTRA_COLLECTION") as? Collection
        collection?.let {
            val imageSize = ImageSize.XLARGE
            // The hero path needs both image and links.image; for example, a collection with image
            // set but links null falls back to a 16:9 XLARGE thumbnail taken from images, so the
            // else branch only runs with links.image non-null.
            val url =
                if (collection.image == null || collection.links?.image == null) {
                    ImageType.THUMBNAIL.getImagesSource(
                        images = collection.images,
                        ratio = "16:9",
                        size = ImageSize.computeDimensions(ImageType.THUMBNAIL, Pair(16, 9), imageSize)
                    )
                } else {
                    ImageType.HERO.getImageSource(
                        image = collection.image,
                        ratio = "16:9",
                        size = ImageSize.computeDimensions(ImageType.HERO, Pair(16, 9), imageSize),
                        imageAPI = collection.links?.image!!
                    )
                }
            binding.image?.let {
                // The tertiary page colour fills the view until the image arrives, and then the
                // image cross-fades in.
                Glide
                    .with(this)
                    .load(url)
                    .placeholder(ColorDrawable(ThemeColors.instance().pageTertiaryColor()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .clone()
                    .into(it)
            }
        }

        // A missing config or alignment defaults to LEFT, which maps to TEXT_ALIGNMENT_TEXT_START
        // and so follows the layout direction; as an expression, the when must cover each
        // Alignment value.
        val textAlignment =
            when (AppConfigHelper.instance().currentConfig?.page?.collection?.alignment ?: Alignment.LEFT) {
                Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                Alignment.CENTER -> View.TEXT_ALIGNMENT_CENTER
            }
        binding.title?.textAlignment = textAlignment
        binding.description?.textAlignment = textAlignment

    }

    /**
     * Passes both the child and its tile on; nothing happens while the presenter is null.
     */
    override fun onChildClicked(child: CollectionChild, tile: Tile?) {
        presenter?.onCollectionChildClicked(child, tile)
    }

    override fun onLabelLoaded(label: Label) {
        binding.label?.setLabelData(label)
    }

    override fun onEpisodeFocused(episode: CollectionChild) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCollectionPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter receives this activity as its callbacks, and PageNavigator receives it as
        // its context.
        presenter = CollectionPresenter(this, PageNavigator(this))

        val collection = intent.getSerializableExtra("EXTRA_COLLECTION") as? Collection
        collection?.let {
            presenter?.onCollectionSelected(it)
        }
        // Set straight from the extra, so the title and description appear before any presenter
        // callback; with no extra both become null.
        binding.title?.text = collection?.name
        binding.description?.text = collection?.shortDescription
    }

    /**
     * Function object that sends collectionDisplayScrolled each time it is invoked; with a null
     * pageTrack the bundle is sent empty.
     */
    class ScrollTracker(private val pageTrack: PageTrack?) : () -> Unit {
        override fun invoke() {
            val data = Bundle()
            pageTrack?.let {
                data.putString("pageId", it.pageId)
                data.putString("pageType", it.pageType.name)
            }
            Analytics.track(Analytics.Event.collectionDisplayScrolled, data)
        }
    }
}
