/*
 * Shows one catalogue item on a TV screen. onCreate reads the item from the intent extra, fills in
 * the title, rating, detail and description, loads the hero image, and asks the presenter to load
 * the show or product and its people. The ProductPageView overrides, with this activity handed to
 * the presenter as its view, show or hide the watch, trailer and rent buttons, prices, seasons,
 * episodes, related items and contributors. Several of these overrides store state in public
 * fields that click handlers, PurchaseLauncher and onEpisodeFocused read later. binding is set in
 * onCreate, and every view getter reads through it.
 */
package com.bramedor.falconheavy.tv.product.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.bramedor.falconheavy.module.base.layout.LoadingButton
import com.bramedor.falconheavy.module.base.layout.ToggleScrollView
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Corner
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.PageVisibility
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductContributorPerson
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Label

import databinding.ButtonBarBinding
import databinding.ProductPageBinding

import base.BaseActivity

import handlers.TrailerClickListener
import handlers.ButtonClickListener
import handlers.RentClickListener
import handlers.DescriptionClickListener
import handlers.FocusChangeListener
import handlers.MessageFocusListener
import handlers.SeasonChangedRunnable
import handlers.applyRatingPadding

import app.contributor.ContributorPresenter
import app.contributor.PageSwimlanePresenter
import swimlane.SeasonSelector
import swimlane.ProductPageListener

import related.ContributorAdapter

import textloader.ImageLoaderBuilder
import textloader.Stub

import transformation.PlaceholderTransformation

import app.product.page.ProductPagePresenter
import app.product.page.SeasonShortcutItem
import page.ChildSelectionListener
import contract.ProductPageContract
import contract.ProductPageView
import contract.ServiceType
import datasource.ContributorSource
import app.util.CollectionTypeMapper
import app.util.LocalizedStrings
import app.util.AppConfigHelper
import app.theme.ThemeColors

class   ProductPageActivity : BaseActivity(), ProductPageView, ChildSelectionListener, ProductPageListener {

    /**
     * This is assigned in onCreate, so no getter or view method may run before the layout is
     * inflated there.
     */
    lateinit var binding: ProductPageBinding
    /**
     * This is built in onCreate. Before then it is null, and every call on it uses ?. so those
     * calls do nothing.
     */
    var presenter: ProductPageContract? = null
    /**
     * This is kept from setSeasons so onEpisodeFocused can change which season is marked as
     * selected.
     */
    var seasonSelector: SeasonSelector? = null
    var mediaStream: ProductMediaStream?= null
    var product: Product? = null
    /**
     * setSeasons sets both lists together. onEpisodeFocused needs both and returns early while
     * either is null.
     */
    var seasons: List<SeasonShortcutItem>? = null
    var episodes: List<CollectionChild>? = null
    /**
     * The purchase fields start empty (purchaseType starts as tvod) and are filled by showPrice
     * and setPurchaseOptions. PurchaseLauncher reads priceBandId from here when a rent starts.
     */
    var priceBandId: String = ""
    var price: String = ""
    var accessWindow: String = ""
    var viewingWindow: String = ""
    var purchaseType: PurchaseType = PurchaseType.tvod

    override fun showRelated(relatedProducts: ArrayList<Product>?) {
        binding.related?.container?.visibility = View.VISIBLE
        binding.related?.list?.layoutManager = LinearLayoutManager(this)
        // The related adapter gets the id of the intent's item. If the extra is missing or is not
        // a Product, it gets the literal "N/A".
        val product =
            intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product
        binding.related?.list?.adapter = ContributorAdapter(relatedProducts, product?.id ?: "N/A")
    }

    /**
     * A ColorStateList uses the first state set that matches. Focused views get focusedTextColor,
     * and every other view falls through to the not-focused entry and gets textColor.
     */
    fun buildTextColors(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(ThemeColors.instance.focusedTextColor(), ThemeColors.instance.textColor())
        )
    }

    override fun styleButtons() {
        getWatchButton()?.let { button ->
            val primary = ThemeColors.instance.buttonColor()
            val secondary = ThemeColors.instance.focusedButtonColor()
            // Each state gets its own GradientDrawable with 10px corners. The two state sets
            // exclude each other, so the order they are added in does not change the result.
            val buttonBackground = StateListDrawable().apply {
                // unfocused look
                addState(intArrayOf(-android.R.attr.state_focused), GradientDrawable().apply {
                    setColor(primary)
                    cornerRadius = 10f
                })
                // focused look
                addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
                    setColor(secondary)
                    cornerRadius = 10f
                })
            }
            button.apply {
                // The watch button is a LoadingButton, so its caps setting and background go on
                // its inner actionButton rather than on the wrapper.
                button.actionButton.isAllCaps = false
                button.actionButton.background = buttonBackground
            }
        }
        // The trailer and rent buttons are plain buttons. They get the same colours and corners
        // through styleButton.
        styleButton(getTrailerButton())
        styleButton(getRentButton())
        // Each button gets its own ColorStateList from buildTextColors, so the three text colours
        // follow each button's own focus state.
        getWatchButton()?.setTextColor(buildTextColors())
        getWatchButton()?.setButtonTextSize(17.0f)
        getTrailerButton()?.setTextColor(buildTextColors())
        getRentButton()?.setTextColor(buildTextColors())
    }

    fun getScrollView(): ToggleScrollView {
        return binding.scrollView
    }

    /**
     * These getters return null when the included section or view is absent. Callers chain with ?.
     * and skip any missing view.
     */
    fun getMessageView(): TextView? = binding.details?.message

    fun getWatchButton(): LoadingButton? = getButtonBar()?.watchButton

    fun getTrailerButton(): AppCompatButton? = getButtonBar()?.trailerButton

    fun getRentButton(): AppCompatButton? = getButtonBar()?.rentButton

    fun getShortDescriptionView(): TextView? = getButtonBar()?.shortDescription

    fun getDetailView(): TextView? = getButtonBar()?.detail

    fun getRatingView(): TextView? = getButtonBar()?.rating

    fun getSeasonGrid(): HorizontalGridView? = binding.episodeSection?.seasonGrid

    fun getEpisodeGrid(): HorizontalGridView? = binding.episodeSection?.episodeGrid

    /**
     * FadeOutAction fades this view's alpha to 0, and onResume fades it back in.
     */
    fun getProductPageView(): View = binding.productPage

    fun getButtonBar(): ButtonBarBinding? = binding.buttonBar

    override fun hideRentButton() {
        getRentButton()?.visibility = View.GONE
    }

    override fun showPrice(price: String) {
        this.price = price
        // The localized rent text carries a {0} placeholder that is replaced by the price. For
        // example, if the text were "Rent {0}" and the price "4.99", the button would read "Rent
        // 4.99".
        getRentButton()?.text = LocalizedStrings.get("common.buttons.rent").replace("{0}", price)
    }

    override fun setPurchaseOptions(
        priceBandId: String,
        purchaseType: PurchaseType,
        viewingWindow: String,
        accessWindow: String
    ) {
        this.priceBandId = priceBandId
        this.purchaseType = purchaseType
        this.viewingWindow = viewingWindow
        this.accessWindow = accessWindow
        // The rent button becomes visible only once purchase options arrive, not when showPrice
        // sets its text.
        getRentButton()?.visibility = View.VISIBLE

        // ✅ Give focus to the rent button if the watch and trailer buttons exist and neither has focus
        val watchUnfocused = getWatchButton()?.isFocused == false
        val trailerUnfocused = getTrailerButton()?.isFocused == false
        if (watchUnfocused && trailerUnfocused) {
            getRentButton()?.requestFocus()
        }
    }

    override fun hideWatchButton() {
        getWatchButton()?.visibility = View.GONE
    }

    override fun setTrailer(trailer: Product?, stream: ProductMediaStream?) {
        getTrailerButton()?.visibility = View.VISIBLE
        // The trailer and its stream are stored for later use. This overwrites the product field,
        // which from now on refers to the trailer, not the page's item.
        mediaStream = stream
        product = trailer
        getTrailerButton()?.text = LocalizedStrings.get("common.buttons.watch-trailer")

        // ✅ Give focus to the trailer button if the rent and watch buttons exist and neither has focus
        val rentUnfocused = getRentButton()?.isFocused == false
        val watchUnfocused = getWatchButton()?.isFocused == false
        if (rentUnfocused && watchUnfocused) {
            getTrailerButton()?.requestFocus()
        }
    }

    override fun hideTrailerButton() {
        getTrailerButton()?.visibility = View.GONE
    }

    override fun focusEpisodes() {
        getEpisodeGrid()?.requestFocus()
    }

    override fun showWatchButton() {
        // showWatchButton, setTrailer and setPurchaseOptions each move focus to their own button
        // only when the other two exist and are unfocused, so a button that already holds focus
        // keeps it.
        getWatchButton()?.visibility = View.VISIBLE
        getWatchButton()?.setButtonText(LocalizedStrings.get("common.buttons.watch"))

        // ✅ Give focus to the watch button if the rent and trailer buttons exist and neither has focus
        val rentUnfocused = getRentButton()?.isFocused == false
        val trailerUnfocused = getTrailerButton()?.isFocused == false
        if (rentUnfocused && trailerUnfocused) {
            getWatchButton()?.requestFocus()
        }
    }

    override fun styleText(text: String?) {
        // The message view is made visible before loading, even when text is null. The loader
        // built below then fills the view from text.
        getMessageView()?.visibility = View.VISIBLE
        val builder = ImageLoaderBuilder(this)
        builder.transformations.add(PlaceholderTransformation())
        builder.transformations.add(Stub())
        val loader = builder.build()
        getMessageView()?.let { textView ->
            loader.load(textView, text)
        }
    }

    override fun enableMainButton(service: ServiceType) {
        // Only the Feature service drives the watch button, and other service types leave it
        // unchanged. This undoes setMainButtonLoading: it restores the label from buttonText,
        // re-enables clicks and hides the spinner.
        when (service) {
            ServiceType.Feature ->
                getWatchButton()?.apply {
                    this.actionButton.text = this.buttonText
                    this.actionButton.isClickable = true
                    this.progressBar.visibility = View.GONE
                }
            else -> {}
        }
    }

    override fun setMainButtonLoading(service: ServiceType) {
        when (service) {
            // This clears the label and blocks clicks while the spinner shows. A second press
            // therefore cannot act on the button until enableMainButton runs.
            ServiceType.Feature ->
                getWatchButton()?.apply {
                    this.actionButton.text = ""
                    this.actionButton.isClickable = false
                    this.progressBar.visibility = View.VISIBLE
                }
            else -> {}
        }
    }

    override fun animateButtonSwap() {
        // The button bar's spinner fades out over 100 ms, and only then are the buttons revealed.
        // The whole swap takes about 300 ms.
        val fadeOut = ObjectAnimator.ofFloat(getButtonBar()?.progressBar, "alpha", 1f, 0f)
        fadeOut.duration = 100
        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                getButtonBar()?.progressBar?.visibility = View.GONE
                // The alpha is set to 0 before the container becomes visible, so it appears
                // through the 200 ms fade-in instead of flashing at full opacity.
                getButtonBar()?.buttonContainer?.alpha = 0f
                getButtonBar()?.buttonContainer?.visibility = View.VISIBLE
                val fadeIn = ObjectAnimator.ofFloat(getButtonBar()?.buttonContainer, "alpha", 0f, 1f)
                fadeIn.duration = 200
                fadeIn.start()
            }

            // Only the end callback does work. A cancelled animator still calls onAnimationEnd
            // after onAnimationCancel, so the buttons are shown in that case too.
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        fadeOut.start()
    }

    override fun showLabel(label: Label) {
        getButtonBar()?.label?.setLabelData(label)
    }

    @SuppressLint("SetTextI18n")
    override fun showEpisodeInfo(tvShowName: String, seasonNumber: Int?) {
        getButtonBar()?.title?.text = tvShowName
        // The title is already set at this point, so it shows even when the extra is missing or is
        // not a Product and the method returns here.
        val product = intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product
            ?: return
        // The detail line includes episode and season only when both numbers exist. For example,
        // episode 3 of season 2 gives the short episode label, 3, ・, the short season label, 2,
        // then the name; otherwise only the name shows.
        product.episodeNumber?.let {
            if (seasonNumber != null) {
                val episodeNumber = product.episodeNumber
                getDetailView()?.text = "${LocalizedStrings.get("common.shows.episode-short")}$episodeNumber・${LocalizedStrings.get("common.shows.season-short")}$seasonNumber ${product.name}"
            } else {
                getDetailView()?.text = product.name
            }
        } ?: run {
            getDetailView()?.text = product.name
        }
    }

    override fun setSeasons(seasons: ArrayList<SeasonShortcutItem>?, episodes: ArrayList<CollectionChild>?) {
        this.seasons = seasons
        this.episodes = episodes
        binding.episodeSection?.container?.visibility = View.VISIBLE
        // A new SeasonSelector is created on each call and kept in the field. onEpisodeFocused
        // then marks seasons on the same presenter this grid's adapter uses.
        seasonSelector = SeasonSelector(this)
        val seasonsAdapter = ArrayObjectAdapter(seasonSelector!!)
        val seasonsBridgeAdapter = ItemBridgeAdapter(seasonsAdapter)
        seasonsAdapter.addAll(0, seasons)
        getSeasonGrid()?.adapter = seasonsBridgeAdapter
        // The episodes are wrapped in a show-type Collection with blank text fields, so
        // PageSwimlanePresenter, which takes a PageElement, can render them as one row.
        val episodesCollection = Collection(
            "", "", CollectionProduct.ModelType.show, "", "", "", "", "",
            null, null, null, episodes, null, null
        )
        val alignment = Alignment.LEFT
        // The tile asks for medium rounded 16:9 thumbnails, with both visibility entries
        // left-aligned and visible.
        val swimlanePresenter = PageSwimlanePresenter(
            this,
            PageElement(
                type = PageElementType.SWIMLANE,
                collectionId = null, name = null, description = null, navigationIndicators = null,
                tile = Tile(
                    PageVisibility(alignment = alignment, visible = true),
                    PageVisibility(alignment = alignment, visible = true),
                    ImageConfig(ImageSize.MEDIUM, ImageType.THUMBNAIL, "16:9", Corner.ROUNDED)
                ),
                collection = episodesCollection
            ), this
        )
        val episodesAdapter = ArrayObjectAdapter(swimlanePresenter)
        val episodesBridgeAdapter = ItemBridgeAdapter(episodesAdapter)
        // With no episodes the grid cannot take focus, so focusEpisodes has nothing to move focus
        // to.
        episodesCollection.children?.let { episodes ->
            episodesAdapter.addAll(0, episodes)
            getEpisodeGrid()?.isFocusable = true
            getEpisodeGrid()?.isFocusableInTouchMode = true
        } ?: run {
            getEpisodeGrid()?.isFocusable = false
            getEpisodeGrid()?.isFocusableInTouchMode = false
        }
        getEpisodeGrid()?.adapter = episodesBridgeAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is created before the intent is read, because the load calls below go
        // through it.
        val dataSource = ContributorSource(this)
        presenter = ProductPagePresenter(this, dataSource)
        val productFromIntent = intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? CollectionProduct
        // Shows load as a Collection, and any other type loads by id. The return inside let leaves
        // onCreate itself, so a show item that is not a Collection skips every step below,
        // including the click and focus setup.
        productFromIntent?.let {
            if (it.type == CollectionProduct.ModelType.show) {
                val collection = it as? Collection ?: return
                presenter?.loadShow(collection)
            } else {
                val productId = it.id
                presenter?.loadProduct(productId)
            }

            // People are loaded for both kinds of item whenever the intent item lists any.
            it.persons?.let { persons -> presenter?.loadPersons(persons) }
        }

        productFromIntent?.let { product ->
            val imageSize  = ImageSize.XLARGE
            val heroImage = product.image
            val heroLink = product.links?.image
            // The hero source is used only when both the image and its link are present; otherwise
            // a thumbnail is picked from images. Both paths request XLARGE dimensions at 16:9.
            val image = if (heroImage != null && heroLink != null) {
                ImageType.HERO.getImageSource(
                    heroImage,
                    "16:9", ImageSize.computeDimensions(ImageType.HERO, 16 to 9, imageSize), heroLink
                )
            } else ImageType.THUMBNAIL.getImagesSource(product.images, "16:9", ImageSize.computeDimensions(ImageType.THUMBNAIL,
                16 to 9, imageSize))

            // Glide is given the application context, so this load is not tied to the activity's
            // lifecycle. The placeholder colour shows until the image cross-fades in.
            binding.heroImage?.let { imageView ->
                val requestBuilder = Glide.with(this@ProductPageActivity.applicationContext)
                    .load(image)
                    .placeholder(ColorDrawable(ThemeColors.instance.placeholderColor()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                // makes sure the shared config instance is created
                AppConfigHelper.instance
                requestBuilder.clone().into(imageView)
            }
        }

        getTrailerButton()?.setOnClickListener(TrailerClickListener(this))
        getWatchButton()?.setButtonOnClick(ButtonClickListener(productFromIntent, this))
        getRentButton()?.setOnClickListener(RentClickListener(productFromIntent, this))

        getButtonBar()?.title?.text = productFromIntent?.name
        // The rating shows only when its id is found in ageRatingsById and has a name. Otherwise
        // the view keeps the text and visibility the layout gave it.
        productFromIntent?.ageRating?.let { ratingId ->
            CollectionTypeMapper.ageRatingsById?.get(ratingId)?.name?.let { ratingName ->
                getRatingView()?.text = ratingName
                getRatingView()?.visibility = View.VISIBLE
            }
        }

        // The detail text is set before the separator check below, because that check reads both
        // the rating and the detail text.
        getDetailView()?.text = productFromIntent?.detail

        // The separator is only shown when both the rating and the detail text are present
        if (getRatingView()?.text?.isNotEmpty() == true && getDetailView()?.text?.isNotEmpty() == true) {
            getButtonBar()?.ratingSeparator?.visibility = View.VISIBLE
        } else {
            getButtonBar()?.ratingSeparator?.visibility = View.GONE
        }

        getShortDescriptionView()?.text = productFromIntent?.shortDescription

        // A missing or empty description leaves the view as the layout set it. The click listener
        // is attached either way.
        productFromIntent?.description?.let {
            if (it.isNotEmpty()) {
                binding.details?.description?.visibility = View.VISIBLE
                binding.details?.description?.text = it
            }
        }
        binding.details?.description?.setOnClickListener(DescriptionClickListener(productFromIntent))
        val focusListener = FocusChangeListener(this)
        val messageFocusListener = MessageFocusListener(this)

        // Focus is requested in turn on the short description and then each button. Android keeps
        // focus on the last view whose request succeeds, so the rent button ends up focused when
        // it can take focus, and hidden views are passed over.
        getShortDescriptionView()?.onFocusChangeListener = focusListener
        getShortDescriptionView()?.requestFocus()

        getWatchButton()?.getButton()?.onFocusChangeListener = focusListener
        getWatchButton()?.getButton()?.requestFocus()

        getTrailerButton()?.onFocusChangeListener = focusListener
        getTrailerButton()?.requestFocus()

        getRentButton()?.onFocusChangeListener = focusListener
        getRentButton()?.requestFocus()

        getMessageView()?.onFocusChangeListener = messageFocusListener

        getRatingView()?.apply {
            setTextColor(ThemeColors.instance.secondaryTextColor())
        }

        // The outline stroke uses the same secondary text colour as the rating text.
        val strokeColor = ThemeColors.instance.secondaryTextColor()
        getRatingView()?.let {
            val outlineDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The eight values give an x and a y radius for each of the four corners, all
                // 10px.
                cornerRadii = floatArrayOf(10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f) // Rounded corners

                // From Android Q the outline size comes from applyRatingPadding. Older versions
                // estimate it from the text length.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.applyRatingPadding()
                } else {
                    // Assume each character is roughly 10px wide
                    val estimatedTextWidth = (it.text?.length ?: 0) * 10
                    val padding = 40 // Horizontal padding
                    setSize(estimatedTextWidth + padding, 30)
                }

                // The 2px stroke draws the outline around the rating text.
                val strokeWidth = 2 // Stroke thickness

                setStroke(strokeWidth, strokeColor)
            }

            it.background = outlineDrawable
        }

        getDetailView()?.setTextColor(ThemeColors.instance.secondaryTextColor())

        // The button bar's spinner, which animateButtonSwap fades out, takes the theme's progress
        // colour.
        getButtonBar()?.progressBar?.indeterminateTintList = ColorStateList.valueOf(ThemeColors.instance.progressColor())
    }

    override fun onResume() {
        super.onResume()
        // Only a page left at alpha 0, as FadeOutAction leaves it, is faded back in over 300 ms. A
        // page that was never faded skips this.
        if (getProductPageView().alpha == 0f) {
            val fadeIn = ObjectAnimator.ofFloat(getProductPageView(), "alpha", 0f, 1f)
            fadeIn.duration = 300
            fadeIn.start()
        }
        // The product is refreshed on every resume, including the first one right after onCreate.
        // Only a Product extra yields an id here; anything else gives null and skips the refresh.
        val intentProduct: Product? = intent.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as? Product
        intentProduct?.id?.let {
            presenter?.refreshProduct(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is closed when the page goes away, not on a stop that onResume may follow.
        presenter?.close()
    }

    override fun onStreamReady(product: Product?, stream: ProductMediaStream?) {

    }

    override fun setContributors(contributors: List<ProductContributorPerson>) {
        val contributorsAdapter = ArrayObjectAdapter(ContributorPresenter())
        // Contributors come in groups, and flatMap joins each group's people into one row. For
        // example, groups of 2 and 3 people give 5 items.
        contributorsAdapter.addAll(0, contributors.flatMap { it.people })
        binding.contributorGrid?.adapter = ItemBridgeAdapter(contributorsAdapter)
        binding.contributorGrid?.visibility = View.VISIBLE
    }

    override fun onChildClicked(child: CollectionChild, tile: Tile?) {
        // A chosen child goes straight to presenter.openChild together with the tile config it was
        // shown with.
        presenter?.openChild(child, tile)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSeasonChanged(seasonPos: Int) {
       // runOnUiThread runs the work at once when already on the UI thread and posts it otherwise,
       // so the season change always touches views on that thread.
       runOnUiThread(SeasonChangedRunnable(this,seasonPos))
    }

    override fun onEpisodeFocused(episode: CollectionChild) {
        val seasons = seasons ?: return
        val episodes = episodes ?: return
        // The season is the first one whose end (startIndex + episodeCount) is past the episode's
        // index, which assumes seasons are ordered by startIndex. For example, with seasons 0+10
        // and 10+8 and index 12, the check 12<10 fails and 12<18 matches the second season.
        val episodeIndex = episodes.indexOf(episode)
        val selectedSeason = seasons.find { season ->
            episodeIndex < season.startIndex + season.episodeCount
        }
        seasonSelector?.selectedSeason = selectedSeason
        // Rebinding the season grid lets each item redraw against the new selectedSeason. With no
        // match the mark is cleared and the grid position stays where it was.
        getSeasonGrid()?.adapter?.notifyDataSetChanged()
        if (selectedSeason != null) {
            getSeasonGrid()?.setSelectedPosition(selectedSeason.position)
        }
    }

    fun styleButton(button: AppCompatButton?) {
        // This gives the same focused and unfocused colours and 10px corners the watch button gets
        // in styleButtons. A null button is ignored.
        if (button == null) return
        button.background = StateListDrawable().apply {
            // unfocused look
            addState(
                intArrayOf(-android.R.attr.state_focused), // not focused
                GradientDrawable().apply {
                    setColor(ThemeColors.instance.buttonColor())
                    cornerRadius = 10f
                }
            )
            // focused look
            addState(
                intArrayOf(android.R.attr.state_focused), // focused
                GradientDrawable().apply {
                    setColor(ThemeColors.instance.focusedButtonColor())
                    cornerRadius = 10f
                }
            )
        }
    }
}
