/*
 * Presenter for a product page: it loads a product through ProductRepository, decides which of the
 * watch, trailer and rent buttons the view shows, formats the rent price, and builds a styled
 * description from age rating, audio, subtitle and category data. It also loads contributors and
 * season or episode collections, handing later steps to helper callback classes that hold this
 * presenter. In-app billing runs through one shared IapImplementation, whose clientId, sessionId
 * and listener are set before each product-details query. Construction connects the billing client
 * when billing is on for the current store, and close ends that connection.
 */
package app.product.page

import app.util.AppConfigHelper
import app.util.LanguageUtil.LanguageFormatter
import app.util.CategoryCache
import util.LabelLoader
import util.PersonTypeCache
import app.navigation2.DurationFormatter
import app.navigation2.Analytics
import app.repository2.ProductRepository
import app.iap.IapImplementation
import iap.PurchaseFlowListener
import iap.ProductAvailabilityListener
import app.collection.handleError
import interactor.CollectionInteractor
import contract.LoadingTarget
import contract.ProductPageContract
import contract.ProductPageView
import contract.PurchaseController
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

import android.app.Activity
import android.content.Context
import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList

import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductCategory
import com.bramedor.falconheavy.module.product.entity.ProductContributorPerson
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.Category
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

import io.sentry.android.core.SentryLogcatAdapter

import java.math.BigDecimal

import kotlin.math.pow

/**
 * The view must also be an Activity, because the init block and the billing paths cast it to one.
 * The purchaseController supplies the signed-in user, purchase submission, playback and error
 * handling.
 */
class ProductPagePresenter(@JvmField val view: ProductPageView,
                           @JvmField val purchaseController: PurchaseController) : ProductPageContract {

    /**
     * Used as the log tag when a contributor fetch fails.
     */
    val TAG: String = ProductPagePresenter::class.java.simpleName

    /**
     * Every product, feature, contributor and collection fetch in this presenter goes through this
     * one repository instance.
     */
    @JvmField val loader = ProductRepository()
    /**
     * Property initializers run in declaration order before the init block, so view.styleButtons()
     * is called while the presenter is still being built, before any billing connection exists.
     */
    val billingManager = IapImplementation().also {view.styleButtons() }

    /**
     * Because && binds tighter than ||, this reads as (Google flag and Google store) or (Amazon
     * flag and Amazon store). For example, the Google flag on with the store named "AMAZON" gives
     * false unless the Amazon flag is also on.
     */
    fun isBillingEnabled(): Boolean {
        val androidPurchaseEnabled = AppConfigHelper.getInstance().isAndroidPurchaseEnabled
        val amazonPurchaseEnabled = AppConfigHelper.getInstance().isAmazonPurchaseEnabled
        return androidPurchaseEnabled && billingManager.storeName == "GOOGLE" || amazonPurchaseEnabled && billingManager.storeName == "AMAZON"
    }
init {
    // The view is cast to Activity here, so a view that is not an Activity makes construction
    // throw when billing is enabled.
    if (isBillingEnabled()){
        billingManager.connect(view as Activity)
    }
}
    override fun close() {
        // The connection is ended whenever one was started, also while it is still connecting.
        if (billingManager.started) {
            Log.i("g","calling billingClient?.endConnection()")
            billingManager.billingClient?.endConnection()
        }
    }

    /**
     * The description is built as a list of fragments joined with no separator. Each section is a
     * "**Header**", a newline and its text, and sections after the first are preceded by a blank
     * line. For example, advisory "PG" with one audio track gives "**Age Rating
     * Guidance**\nPG\n\n**Audio**\n" followed by the joined language names.
     */
    fun showDescription(item: CollectionProduct) {

        val textBuilder: MutableList<String> = mutableListOf()

        // Items that are not a Product, such as the Collection passed from loadCollection, skip
        // the age rating, audio and subtitle sections and can only get category sections.
        val product = item as? Product
        product?.parentalAdvisory?.let { parentalAdvisory ->
            if (parentalAdvisory.isNotEmpty()) {
                textBuilder.add("**Age Rating Guidance**")
                textBuilder.add("\n")
                textBuilder.add(parentalAdvisory)
            }
        }

        // An absent or empty list adds no section, so no empty "**Audio**" header can appear.
        product?.extend?.feature?.audioTracks?.takeIf { it.isNotEmpty() }?.let { audioTracks ->
            val formattedAudioTracks = LanguageFormatter.joinLanguageNames(audioTracks)
            if (textBuilder.isNotEmpty()) {
                textBuilder.add("\n\n")
            }
            textBuilder.add("**Audio**")
            textBuilder.add("\n")
            textBuilder.add(formattedAudioTracks)
        }

        product?.extend?.feature?.subtitles?.takeIf { it.isNotEmpty() }?.let { subtitles ->
            val formattedSubtitles = LanguageFormatter.joinLanguageNames(subtitles)
            // Add section header and subtitles
            if (textBuilder.isNotEmpty()) {
                textBuilder.add("\n\n")
            }
            textBuilder.add("**Subtitles**")
            textBuilder.add("\n")
            textBuilder.add(formattedSubtitles)
        }

        // Fetch the configuration from AppConfigHelper
        val config = AppConfigHelper.getInstance().currentConfig

        // Get the category types from the config
        val categoryTypesFromConfig: List<String> =
            config?.page?.product?.categoryTypes ?: emptyList()

        // Create a list of ProductCategory with names fetched from CategoryCache
        val categoryList = mutableListOf<ProductCategory>()
        // Sections follow the order of category types in the config. A type unknown to CategoryCache
        // gets an empty name.
        categoryTypesFromConfig.forEach { categoryTypeId ->
            val categoryType = CategoryCache.getCategoryType(categoryTypeId)
            val categoryName = categoryType?.name ?: "" // Fetch name from CategoryCache or use an empty string
            val categories = arrayListOf<Category>() // Initialize an empty list for categories
            val productCategory = ProductCategory(categoryTypeId, categoryName, categories)
            categoryList.add(productCategory)
        }

        // When the item has no category ids, every configured type stays empty and is removed by
        // the filter below.
        item.categories?.let { categories ->
            // Map category type ids to their position in categoryList
            val categoryMap = mutableMapOf<String, Int>()
            categoryList.forEachIndexed { index, productCategory ->
                categoryMap[productCategory.id] = index
            }

            // A category id unknown to CategoryCache, or whose type is not in the config, is
            // dropped. If a type id appears twice in the config, the map holds its later position,
            // so only that entry collects categories.
            categories.forEach { categoryId ->
                val category = CategoryCache.getCategory(categoryId)
                category?.let {
                    val typeId = category.categoryTypeId
                    val index = categoryMap[typeId]
                    if (index != null) {
                        categoryList[index].categories.add(category)
                    }
                }
            }
        }

// Keep only the category types that have at least one category
        val filteredCategoryList = mutableListOf<ProductCategory>()
        categoryList.forEach { productCategory ->
            if (productCategory.categories.isNotEmpty()) {
                filteredCategoryList.add(productCategory)
            }
        }

        // Names are looked up again in CategoryCache from each category's id, and categories
        // without an id or name are skipped. For example, a "Genre" type holding Drama and Comedy
        // yields "**Genre**\nDrama, Comedy".
        filteredCategoryList.forEach { productCategory ->
            val categoryType = "**${productCategory.name}**"
            val categoryNames = productCategory.categories.mapNotNull { it.id }.mapNotNull { categoryId ->
                CategoryCache.getCategory(categoryId)?.name
            }.joinToString(", ")
            if (textBuilder.isNotEmpty()) {
                textBuilder.add("\n\n")
            }
            textBuilder.add(categoryType)
            textBuilder.add("\n")
            textBuilder.add(categoryNames)
        }



        // Join text elements without adding extra line breaks
        if (textBuilder.size > 0) {
            val descriptionText = textBuilder.joinToString(separator = "")
            view.applyTextStyle(descriptionText)
        }
    }

    /**
     * The main button shows a loading state until the fetch returns, and it is re-enabled first in
     * the callback, on both success and failure. A successful result then sets, in order, the
     * watch button, the trailer, the rent offer, the button animation, the description, the
     * episode's season data and the label.
     */
    override fun loadProduct(productId: String) {
        view.setMainButtonLoading(LoadingTarget.Product)

        loader.fetchProduct(productId, true, true) { result ->
            view.enableMainButton(LoadingTarget.Product)
            when (result) {
                is Success -> {
                    result.value?.let { product ->
                        val isFVOD = product.extend?.availability?.fvod == true
                        if (isFVOD) {
                            view.showWatchButton()
                        } else {
                            val isEntitled = product.extend?.availability?.entitled == true
                            if (isEntitled) {
                                view.showWatchButton()
                            } else {
                                view.hideWatchButton()
                            }
                        }
                        // Only HLS or MP4 streams whose URL parses with a host are kept.
                        product.extend?.trailer?.streams?.filter { stream ->
                            val acceptableFormats = listOf(ProductMediaStream.Format.HLS, ProductMediaStream.Format.MP4)

                            acceptableFormats.contains(stream.format) && Uri.parse(stream.url).host != null
                        }?.associateBy { it.format }?.let {
                            it[ProductMediaStream.Format.HLS] ?: it[ProductMediaStream.Format.MP4]
                        }?.takeIf { Uri.parse(it.url.replace("http", "https")) != null }
                            ?.let { bestVideoFormat ->
                            view.setTrailer(product, bestVideoFormat)
                            view.onStreamReady(product, bestVideoFormat)
                        }
                            ?: view.hideTrailerButton() // Hide trailer if no valid URL
                        // The rent offer needs both flags to be explicitly false, so a product
                        // whose availability or flags are null gets its rent button hidden, just
                        // like one that is free or already entitled.
                        if (product.extend?.availability?.fvod==false && (product.extend?.availability?.entitled==false )){
                            val availability = product.extend?.availability
                            // The midday price wins over the regular rental price when both are offered
                            val entitlement = availability?.tvodMidday ?: availability?.tvod
                            val purchaseType = if (availability?.tvodMidday!=null ) {
                                PurchaseType.tvodMidday
                            } else PurchaseType.tvod
                            entitlement?.let { tvod ->
                                val numberFormat = NumberFormat.getCurrencyInstance()
                                numberFormat.currency = Currency.getInstance(tvod.currency)

                                // Prices arrive in minor units and are divided by ten to the
                                // currency's fraction digits. For example, 499 USD gives 4.99, 500
                                // JPY stays 500, and 1250 KWD gives 1.250. The divisor is always a
                                // power of ten, so the exact BigDecimal division always
                                // terminates.
                                val decimalValue =
                                    tvod.value.divide(BigDecimal(10.0.pow(getFractionDigits(tvod.currency))))
                                var viewingWindow = ""
                                var accessWindow = ""
                                // A window that is missing or that DurationFormatter cannot format
                                // is passed to the view as an empty string.
                                tvod.viewingWindow?.let { viewingWindow = DurationFormatter.format(it) ?: "" }
                                tvod.accessWindow?.let { accessWindow = DurationFormatter.format(it) ?: "" }
                                numberFormat.format(decimalValue)?.let { formattedPrice ->
                                    purchaseController.getUser()?.let {
                                        if (isBillingEnabled()){
                                            (view as Activity?)?.let { activity ->
                                                purchaseWithBilling(
                                                    activity,
                                                    product,
                                                    tvod.priceBandId,
                                                    showPurchaseConfirm = {
                                                        activity.runOnUiThread {
                                                            view.setPurchaseOptions(
                                                                tvod.priceBandId,
                                                                purchaseType,
                                                                viewingWindow,
                                                                accessWindow
                                                            )
                                                            view.setRentPrice(formattedPrice)
                                                        }
                                                    },
                                                    showLoading = {
                                                        activity.runOnUiThread {
                                                            view.showLoadingIAP()
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                        else{
                                            view.setPurchaseOptions(
                                                tvod.priceBandId,
                                                purchaseType,
                                                viewingWindow,
                                                accessWindow
                                            )
                                            view.setRentPrice(formattedPrice)

                                        }
                                    }

                                }


                            } ?: view.hideRentButton()
                        } else view.hideRentButton()
                        // Called after every button decision above, whichever branch was taken,
                        // and before the description is built.
                        view.animateButtonSwap()
                        showDescription(product)
                        // For episodes, both the show and season collections are fetched so
                        // OnSeasonCollectionsLoaded can work on the episode's season. Nothing is
                        // fetched when either id is missing.
                        if (product.type == CollectionProduct.ModelType.EPISODE) {
                            product.showId?.let { showId ->
                                product.seasonId?.let { seasonId ->
                                    loader.fetchCollections(listOf(showId, seasonId), OnSeasonCollectionsLoaded(this))
                                }
                            }
                        }
                        // A blank or missing label id skips the label fetch.
                        product.label?.itemLabelId?.takeIf { it.isNotEmpty() }  ?.let { itemLabelId ->
                            LabelLoader.load(  itemLabelId,   OnLabelLoaded(this))
                        }
                    }
                }

                is Failure -> {
                    // Failures go to the shared handleError with the purchase controller, and the
                    // main button was already re-enabled above.
                    handleError(result.reason, purchaseController)
                }

            }
        }
    }


    /**
     * Callback form of the button and rent-price logic in loadProduct, with the same watch and
     * rent rules and the same billing branch. It does not set the trailer, animate the buttons,
     * build the description, or fetch season collections or labels.
     */
    class ProductResultHandler(private val presenter: ProductPagePresenter) : (ApiResult<Product, ErrorData>) -> Unit {
        override fun invoke(result: ApiResult<Product, ErrorData>) {
            presenter.view.enableMainButton(LoadingTarget.Product)
            if (result is Success) {
                result.value?.let { product ->
                    val isFVOD = product.extend?.availability?.fvod == true
                    if (isFVOD) {
                        presenter.view.showWatchButton()
                    } else {
                        val isEntitled = product.extend?.availability?.entitled == true
                        if (isEntitled) {
                            presenter.view.showWatchButton()
                        } else {
                            presenter.view.hideWatchButton()
                        }
                    }
                    // As in loadProduct, only explicit false for both flags leads to a rent offer,
                    // and anything else hides the rent button.
                    if (product.extend?.availability?.fvod == false && product.extend?.availability?.entitled == false) {
                        val availability = product.extend?.availability
                        // The midday price wins over the regular rental price when both are offered
                        val entitlement = availability?.tvodMidday ?: availability?.tvod
                        val purchaseType = if (availability?.tvodMidday != null) {
                            PurchaseType.tvodMidday
                        } else PurchaseType.tvod
                        entitlement?.let { tvod ->
                            val numberFormat = NumberFormat.getCurrencyInstance()
                            numberFormat.currency = Currency.getInstance(tvod.currency)

                            val decimalValue =
                                tvod.value.divide(BigDecimal(10.0.pow(presenter.getFractionDigits(tvod.currency))))
                            var viewingWindow = ""
                            var accessWindow = ""
                            tvod.viewingWindow?.let { viewingWindow = DurationFormatter.format(it) ?: "" }
                            tvod.accessWindow?.let { accessWindow = DurationFormatter.format(it) ?: "" }
                            numberFormat.format(decimalValue)?.let { formattedPrice ->
                                presenter.purchaseController.getUser()?.let {
                                    if (presenter.isBillingEnabled()) {
                                        (presenter.view as Activity?)?.let { activity ->
                                            presenter.purchaseWithBilling(
                                                activity,
                                                product,
                                                tvod.priceBandId,
                                                showPurchaseConfirm = {
                                                    activity.runOnUiThread {
                                                        presenter.view.setPurchaseOptions(
                                                            tvod.priceBandId,
                                                            purchaseType,
                                                            viewingWindow,
                                                            accessWindow
                                                        )
                                                        presenter.view.setRentPrice(formattedPrice)
                                                    }
                                                },
                                                showLoading = {
                                                    activity.runOnUiThread {
                                                        presenter.view.showLoadingIAP()
                                                    }
                                                }
                                            )
                                        }
                                    } else {
                                        presenter.view.setPurchaseOptions(
                                            tvod.priceBandId,
                                            purchaseType,
                                            viewingWindow,
                                            accessWindow
                                        )
                                        presenter.view.setRentPrice(formattedPrice)
                                    }
                                }
                            }
                        } ?: presenter.view.hideRentButton()
                    } else presenter.view.hideRentButton()
                }
            } else if (result is Failure) {
                handleError(result.reason, presenter.purchaseController)
            }
        }
    }

    /**
     * Gives the number of minor-unit digits per ISO 4217 currency code, used to scale stored
     * prices. Codes not in the map default to 2, so "EUR" gives 2, "BHD" gives 3 and "CLF" gives
     * 4. The map is rebuilt on every call.
     */
    private fun getFractionDigits(currencyCode: String): Int {
        val fractionDigitsMap = mapOf(
            "BHD" to 3,
            "XOF" to 0,
            "BIF" to 0,
            "XAF" to 0,
            "CLP" to 0,
            "CLF" to 4,
            "KMF" to 0,
            "DJF" to 0,
            "XPF" to 0,
            "GNF" to 0,
            "ISK" to 0,
            "IQD" to 3,
            "JPY" to 0,
            "JOD" to 3,
            "KRW" to 0,
            "KWD" to 3,
            "LYD" to 3,
            "OMR" to 3,
            "PYG" to 0,
            "RWF" to 0,
            "TND" to 3,
            "UGX" to 0,
            "UYI" to 0,
            "UYW" to 4,
            "VUV" to 0,
            "VND" to 0,
        )
        // Default to 2 if not found
        return fractionDigitsMap[currencyCode] ?: 2
    }

    /**
     * Only PRODUCT children with a product trigger a feature fetch, and FetchMediaStreams receives
     * the result. Other classifications, and a product child whose product is null, are ignored.
     */
    override fun onChildSelected(child: CollectionChild, tile: Tile?) {
        when (child.classification) {
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                val product = child.product ?: return
                loader.fetchFeature(product.id, FetchMediaStreams(this, product))
            }

            else -> {
            }
        }
    }

    /**
     * The feature fetch is asynchronous, so the analytics event is tracked as soon as the request
     * is made, before any stream arrives. The event carries the product id as pageId and the
     * PRODUCT page type.
     */
    override fun playFeature(product: Product) {
        view.setMainButtonLoading(LoadingTarget.Feature)
        loader.fetchFeature(product.id, FetchMediaStreams(this, product))
        val bundle = Bundle()
        bundle.putString("pageId", product.id)
        bundle.putString("pageType", PageType.PRODUCT.name)
        Analytics.track(Analytics.Event.productPlayFeature, bundle)
    }

    /**
     * The trailer stream chosen in loadProduct is played directly, with no fetch, and the same
     * pageId and pageType analytics pair is recorded.
     */
    override fun playTrailer(product: Product, stream: ProductMediaStream) {
        purchaseController.playStream(product.id, product.name, false, Uri.parse(stream.url), stream.format)
        val bundle = Bundle()
        bundle.putString("pageId", product.id)
        bundle.putString("pageType", PageType.PRODUCT.name)
        Analytics.track(Analytics.Event.productPlayTrailer, bundle)
    }

    /**
     * Does nothing unless the config enables contributors, and a missing config counts as
     * disabled. Fetched people are grouped under the configured person types in config order, and
     * groups left empty are not sent to the view.
     */
    override fun loadContributors(keys: List<ProductPerson>) {
        if (AppConfigHelper.getInstance().currentConfig?.page?.product?.showContributors ?: false) {
            view.setMainButtonLoading(LoadingTarget.Contributor)
            loader.fetchContributors(keys) { result ->
                view.enableMainButton(LoadingTarget.Contributor)
                when (result) {
                    is Success -> {
                        result.value?.let { people ->
                            val personTypes: List<String> =
                                AppConfigHelper.getInstance().currentConfig?.page?.product?.personTypes ?: emptyList()
                            // There is one entry per configured person type, in config order, each
                            // named from PersonTypeCache, or with an empty name when the type is unknown.
                            val contributorList = personTypes.map { typeId ->
                                val personType = PersonTypeCache.getPersonType(typeId)
                                ProductContributorPerson(typeId, personType?.name ?: "")
                            }
                            // Map person type ids to their position in contributorList
                            val typeIndexMap = hashMapOf<String, Int>()
                            contributorList.forEachIndexed { index, contributor ->
                                typeIndexMap[contributor.id] = index
                            }
                            // People with no type id, or whose type is not configured, are
                            // dropped. The size check only guards the index taken from the map.
                            people.forEach { person ->
                                person.typeId?.let { typeId ->
                                    val index = typeIndexMap[typeId]
                                    if (index != null && contributorList.size > index) {
                                        contributorList[index].people.add(person)
                                    }
                                }
                            }
                            view.setContributors(contributorList.filter { it.people.isNotEmpty() })
                        }
                    }

                    is Failure -> {
                        // A failure is only logged. The contributor button was already re-enabled
                        // and the view receives no list.
                        SentryLogcatAdapter.d(TAG, "Failed to get contributors")
                    }
                }
            }
        }
    }

    /**
     * Asks the store whether the rent product exists before the price is shown. showLoading is
     * called when billing is off for this store or the client is not ready; otherwise
     * ProductAvailabilityListener receives both callbacks and picks between them from the query
     * result.
     */
    override fun purchaseWithBilling(
        context: Context,
        product: Product,
        priceBandId: String,
        showPurchaseConfirm: () -> Unit,
        showLoading: () -> Unit
    ) {
        val androidPurchaseEnabled = AppConfigHelper.getInstance().isAndroidPurchaseEnabled
        val amazonPurchaseEnabled = AppConfigHelper.getInstance().isAmazonPurchaseEnabled
        // Same condition as isBillingEnabled, negated.
        val missingBilling =
            !(androidPurchaseEnabled && billingManager.storeName == "GOOGLE") && !(amazonPurchaseEnabled && billingManager.storeName == "AMAZON")
        if (missingBilling) {
            showLoading()
        } else {
            // The product id and price band are stored on the shared billing manager, so a later
            // query or purchase on this presenter overwrites them.
            billingManager.connect(context)
            billingManager.clientId = product.id
            billingManager.sessionId = priceBandId

            // The store product id is built from the price band id with hyphens turned into
            // underscores. For example, "gold-1" becomes "com.bramedor.gold_1". It must match the
            // id configured in the store, or the details query finds nothing.
            val productId = "com.bramedor." + priceBandId.replace('-', '_')

            if (billingManager.ready) {
                val request = QueryProductDetailsParams.newBuilder().setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                            .setProductType("inapp").build()
                    )
                ).build()
                // The details query runs asynchronously, so neither callback has run by the time
                // this method returns.
                billingManager.billingClient?.queryProductDetailsAsync(
                    request,
                    ProductAvailabilityListener(showPurchaseConfirm, showLoading)
                )
            } else {
                // A client that is connecting but not yet ready falls back to the loading state
                // rather than waiting.
                showLoading()
            }
        }
    }
    /**
     * Starts the store purchase for a price band once billing is on and the client is ready. If
     * either is not the case, nothing happens, and no callback or error reaches the view.
     */
    override fun launchBilling(
        context: Context,
        activity: ProductPageActivity,
        product: Product,
        priceBandId: String
    ) {
        if (isBillingEnabled()) {
            val purchaseCallback = IapPurchaseCallback(this, product, activity)
            // The purchase callback is installed before the details query, so the result of the
            // flow started by PurchaseFlowListener reaches IapPurchaseCallback for this product
            // and activity.
            billingManager.listener = purchaseCallback
            billingManager.clientId = product.id
            billingManager.sessionId = priceBandId
            // Built the same way as in purchaseWithBilling, so both paths query the same store
            // product.
            val productId = "com.bramedor." + priceBandId.replace('-', '_')

            if (billingManager.ready) {
                val request = QueryProductDetailsParams.newBuilder().setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                            .setProductType("inapp").build()
                    )
                ).build()
                billingManager.billingClient?.queryProductDetailsAsync(
                    request,
                    PurchaseFlowListener(billingManager, activity)
                )
            }
        }
    }

    /**
     * When the collection has no children list, nothing is loaded at all, not even the label.
     * Otherwise the child collections, usually seasons, are fetched and their episodes then loaded
     * as products.
     */
    override fun loadCollection(collection: Collection) {
        collection.children?.mapNotNull { it.id }
            ?.let { keys ->
                collection.label?.itemLabelId?.takeIf { it.isNotEmpty() }?.let { itemLabelId ->
                    LabelLoader.load(itemLabelId, OnLabelLoaded(this))
                }
                loader.fetchCollections(keys) { result ->
                    when (result) {
                        is Success -> {
                            val seasonNumberMap = hashMapOf<String, Int?>()
                            val seasonEpisodesMap = hashMapOf<String, MutableList<Int>>()
                            var position = 0
                            // Each episode id gets its season number and every running position at
                            // which it appears across all seasons in result order. For example,
                            // seasons [e1, e2] and [e3] give e1→0, e2→1, e3→2. An id found in two
                            // seasons keeps the later season number and both positions.
                            result.value?.forEach { collectionItem ->
                                collectionItem.children?.mapNotNull { it.id }?.also { c ->
                                    c.forEach {
                                        seasonNumberMap[it] = collectionItem.seasonNumber
                                        if (seasonEpisodesMap[it] == null) {
                                            seasonEpisodesMap[it] = mutableListOf()
                                        }
                                        seasonEpisodesMap[it]?.add(position)
                                        position++
                                    }
                                }
                            }
                            // HashMap key order is unspecified, so the fetch keys do not follow
                            // episode order, which is why the position and season maps are passed
                            // along to OnCollectionsLoaded.
                            val seasonNumberMapKeys = seasonNumberMap.keys.toList()
                            if (seasonNumberMapKeys.isNotEmpty()) {
                                loader.fetchProducts(
                                    seasonNumberMapKeys,
                                    OnCollectionsLoaded(
                                        seasonNumberMapKeys,
                                        result.value,
                                        this,
                                        collection,
                                        seasonNumberMap,
                                        seasonEpisodesMap
                                    )
                                )
                            } else {
                                // With no episodes to fetch, the buttons are animated and the
                                // description is built straight from the collection.
                                view.animateButtonSwap()
                                showDescription(collection)
                            }
                        }
                        is Failure -> {
                            handleError(result.reason, purchaseController)
                        }
                    }
                }
            }
    }

    /**
     * Forwards the chosen price, purchase type and formatted windows unchanged to the purchase
     * controller.
     */
    override fun submitPurchase(
        product: Product,
        price: String,
        purchaseType: PurchaseType,
        viewingWindow: String,
        accessWindow: String
    ) {

        purchaseController.submit(product, price, purchaseType, viewingWindow, accessWindow)
    }

    /**
     * The loading state is shown at once, while the runnable is posted for two seconds later. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called on a thread
     * that has one, such as the main thread.
     */
    override fun loadProductDelayed(productId: String) {
        view.setMainButtonLoading(LoadingTarget.Product)
        // Delay the loadProduct call
        val delayMillis = 2000L
        val runnable = ProductLoadRunnable(this, productId)
        Handler().postDelayed(runnable, delayMillis)
    }

    /**
     * Passes every argument unchanged to loadChildren, and completion receives whatever list it
     * produces.
     */
    override fun resolveChildren(
        interactor: CollectionInteractor, children: List<CollectionChild>,
        isResumePoint: Boolean,
        showProgress: Boolean,
        allAvailable: Boolean, completion: (List<CollectionChild>) -> Unit
    ) {
        loadChildren(
            interactor,
            children, isResumePoint, showProgress, allAvailable, completion
        )
    }    }
