/*
 * Drives a page screen by fetching a page by id, logging a view event, optionally gating it behind
 * an age-rating dialog, and then laying the page's elements out on the view. Flexible pages pass
 * each element's collection id to the collection interactor, along with maps of where each id
 * sits, while info pages are drawn column by column using the page's ratio string. Item clicks go
 * to the listener, or, for products marked to go straight to the feature, through a feature fetch
 * first. The view is initialised as soon as the presenter is built.
 */
package app.page

import android.os.Bundle
import app.collection.CollectionChildLoader
import app.collection.handleError
import app.navigation2.Analytics
import app.navigation2.CallHelper
import app.navigation2.CancelAction
import app.navigation2.ContinueAction
import app.navigation2.Navigation
import app.page.data.CollectionRepository
import app.page.data.PageRequest
import app.session.ApiClientHolder
import app.util.AppConfigHelper
import app.util.CollectionTypeMapper
import interactor.CollectionInteractor
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ImageScalingMode
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Page
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.TemplateType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.page.PageService
import com.bramedor.falconheavy.webservice.product.ProductService
import kotlin.jvm.internal.Ref
import kotlin.math.max
import n4.ColumnPageView
import n4.PageContract
import n4.PageListener
import n4.PageView

class PagePresenter(val view: PageView, val listener: PageListener?) : PageContract {
    val repository = CollectionRepository()

    /**
     * Runs once at construction, so the view is set up before any load or click can reach it.
     */
    init {
        view.initView()
    }

    override fun fetchCollectionChildren(interactor: CollectionInteractor,
                                         children: MutableList<CollectionChild>,
                                         retrieveNestedCollections: Boolean,
                                         retrieveNestedAdditionalCollections: Boolean,
                                         retrieveNestedExtraAdditionalCollections: Boolean,
                                         nestedCollectionTask: (children: MutableList<CollectionChild>) -> Unit) {
        // Passes the three nesting flags through unchanged; the list the loader hands back is
        // copied into a new mutable list before it reaches nestedCollectionTask.
        CollectionChildLoader.loadChildren(interactor,
                children,
                retrieveNestedCollections,
                retrieveNestedAdditionalCollections,
                retrieveNestedExtraAdditionalCollections,
                { nestedCollectionTask(it.toMutableList()) })
    }

    override fun onItemClick(child: CollectionChild, tile: Tile?) {
        // Only collection and product children react; any other classification is ignored.
        when (child.classification) {
            CollectionChild.CollectionChildClassification.COLLECTION -> {
                child.collection?.let { collection ->
                    if (collection.type == CollectionProduct.ModelType.show) {
                        listener!!.openShow(collection, null)
                    } else {
                        listener!!.openCollection(collection, tile)
                    }
                }
            }
            CollectionChild.CollectionChildClassification.PRODUCT -> {
                // A product child with a null product does nothing. The tile's own
                // straightToFeature wins; when the tile or its flag is null the app config's page
                // setting is used, and false when that is absent too.
                child.product?.let { product ->
                    val straightToFeature: Boolean = tile?.straightToFeature
                            ?: AppConfigHelper.getInstance().config?.page?.straightToFeature ?: false
                    if (straightToFeature) {
                        view.showLoading()
                        val service = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java)
                        // The loading state is shown first, and StreamSelectionCallback receives
                        // the presenter and the product to handle the feature reply.
                        CallHelper.enqueue(service?.fetchFeature(product.id), StreamSelectionCallback(this, product))
                    } else {
                        listener?.openProduct(product, tile)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun loadPage(webserviceId: String) {
        view.showLoading()
        val service = ApiClientHolder.instance.apiRetrofit.create(PageService::class.java)
        // The service or call may be null, in which case nothing is enqueued and the loading state
        // stays shown.
        val call = service?.fetchPageElements(webserviceId)
        call?.enqueue(PageRequest(call) { response ->
            view.hideLoading()
            if (response is Success) {
                response.value.elements?.let { elements ->
                    response.value.let { page ->
                        val bundle = Bundle()
                        // The bundle carries pageId and pageType only when a template is set: INFO
                        // maps to PageType.INFO and any other template to FLEX. The appViewed
                        // event is logged either way, with an empty bundle when there is no
                        // template.
                        if (page.template != null) {
                            val pageType = if (page.template == TemplateType.INFO) PageType.INFO else PageType.FLEX
                            bundle.putString("pageId", page.id)
                            bundle.putString("pageType", pageType.name)
                        }
                        Analytics.logEvent(Analytics.Event.appViewed, bundle)
                        val ageRating = page.ageRating
                        if (ageRating != null) {
                            val onContinue: () -> Unit = { layoutElements(elements, page) }
                            val onCancel: () -> Unit = { listener?.closePage() }
                            val router = listener!!
                            val rating = CollectionTypeMapper.ageRatingsById?.get(ageRating)
                            // The dialog appears only when the rating id is found in the mapper,
                            // that rating asks for a page speed bump, and Navigation says one is
                            // required; otherwise layout happens at once. Continue lays the page
                            // out and Cancel asks the listener to close it.
                            if (rating != null && rating.speedBumps?.page == true && Navigation.isSpeedBumpRequired()) {
                                router.showAgeRatingDialog(rating, Pair("Continue", ContinueAction(onContinue)), Pair("Cancel", CancelAction(onCancel)), "")
                            } else onContinue()
                        } else {
                            layoutElements(elements, page)
                        }
                    }
                }
            } else if (response is Failure) {
                // Failures go to the shared error handler together with the listener.
                handleError(response.reason, listener)
            }
        })
    }

    /**
     * Called from loadPage, either directly or after the age check. The incoming list is copied,
     * so the synopsis can be inserted without touching the caller's list.
     */
    fun layoutElements(elements: List<PageElement>, page: Page) {
        val sortedElements = elements.toMutableList()
        // A synopsis element is put first when the page name or description is visible; it has no
        // collection id.
        if (page.name?.visible == true || page.description?.visible == true) {
            sortedElements.add(0, PageElement(PageElementType.SYNOPSIS, null, page.name, "", page.description, null, null, null))
        }

        // A page without a template is treated as FLEX.
        when (page.template ?: TemplateType.FLEX) {
            TemplateType.FLEX -> {
                // The elements are shown at once, and the loading state is raised again while
                // their collections are fetched.
                view.displayElements(sortedElements)
                view.showLoading()
                val elementIds = mutableListOf<String>()
                val mappedIndices = HashMap<String, MutableList<Int>>()
                val mappedTypes = HashMap<String, MutableList<PageElementType>>()

                sortedElements.forEachIndexed { index, element ->
                    val collectionId = element.collectionId ?: PageElementType.SYNOPSIS.toString()
                    val indices = mappedIndices[collectionId] ?: mutableListOf()
                    indices.add(index)
                    mappedIndices[collectionId] = indices

                    val types = mappedTypes[collectionId] ?: mutableListOf()
                    types.add(element.type)
                    mappedTypes[collectionId] = types

                    elementIds.add(collectionId)
                }
                // The id list and copies of both maps are wrapped in Ref.ObjectRef holders and
                // passed with the sorted elements to CollectionLoader as the fetch callback.
                CollectionInteractor.fetchCollections(elementIds, CollectionLoader(Ref.ObjectRef<List<String>>().apply { element = elementIds }, this,
                        Ref.ObjectRef<HashMap<String, List<PageElementType>>>().apply { element = HashMap(mappedTypes) }, Ref.ObjectRef<HashMap<String, List<Int>>>().apply { element = HashMap(mappedIndices) }, sortedElements))
            }
            // Info layout needs a ColumnPageView; with any other view nothing is drawn.
            TemplateType.INFO -> {
                (view as? ColumnPageView)?.let { pageView ->
                    val ratios = (page.columnRatio?.split(":")?.map { Integer.parseInt(it) }?.toMutableList()
                            ?: mutableListOf())
                    // Ratios come from a string such as "2:1". The sum is floored at 1, so a page
                    // without a ratio string divides by 1 rather than 0.
                    val totalRatio = max(ratios.sum(), 1)
                    sortedElements.forEach { element ->
                        val columnSize = (if (ratios.isEmpty()) 1 else ratios.first()).toFloat() / totalRatio.toFloat()
                        when (element.type) {
                            PageElementType.IMAGE -> {
                                val id = element.imageId ?: ""
                                val mode = if (element.imageScalingMode == ImageScalingMode.FILL) "fill" else "fit"
                                // Images are sized as a large 1:1 poster, and the page's image
                                // link template has its width, height, imageId, mode and format
                                // placeholders filled in; the url is null when the page has no
                                // image link.
                                val dimensions = ImageSize.computeDimensions(ImageType.POSTER, Pair(1, 1), ImageSize.LARGE)
                                element.url = page.links?.image
                                        ?.replace("{width}", dimensions.first.toString())
                                        ?.replace("{height}", dimensions.second.toString())
                                        ?.replace("{imageId}", id)
                                        ?.replace("{mode}", mode)
                                        ?.replace("{format}", "jpeg")
                                pageView.showImage(element, columnSize)
                            }

                            PageElementType.TEXT -> {
                                pageView.showText(element, columnSize)
                            }

                            PageElementType.QRCODE -> {
                                pageView.showQrCode(element, columnSize)
                            }

                            PageElementType.SYNOPSIS -> {
                                // The synopsis is shown without a column size.
                                pageView.showSynopsis(element)
                            }
                            else -> {

                            }
                        }
                        // Every element except the synopsis uses up one ratio, including types
                        // that draw nothing.
                        if (ratios.isNotEmpty() && element.type != PageElementType.SYNOPSIS) {
                            ratios.removeFirst()
                        }
                    }
                }
            }
            else -> {

            }
        }
    }
}
