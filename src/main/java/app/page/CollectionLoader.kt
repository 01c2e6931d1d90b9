/*
 * Handles the result of loading a page's collections. On success it works out which requested ids
 * came back and has the view mark the positions of missing ones as placeholders. Then, for each
 * returned collection that has children, it starts a child load. That load's listener stores the
 * loaded children and runs a ChildrenPruner to place the collection in the view. Every pruner
 * shares the placeholder index list by reference, so the list is complete before any child load
 * starts. The loading indicator is hidden after the result is handled, whether or not it
 * succeeded.
 */
package app.page

import app.collection.loadChildrenWithDefaults
import app.result.ApiResult
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

class CollectionLoader(
    private val collectionIds: Ref.ObjectRef<List<String>>,
    private val presenter: PagePresenter,
    private val typesByCollection: Ref.ObjectRef<HashMap<String, List<PageElementType>>>,
    private val indicesByCollection: Ref.ObjectRef<HashMap<String, List<Int>>>,
    private val pageElements: List<PageElement>
) : (ApiResult<*, *>) -> Unit {

    override fun invoke(collectionsResult: ApiResult<*, *>) {
        if (collectionsResult is Success<*>) {

            // The success value is cast to a list of collections; collections without an id are
            // left out of loadedCollectionIds.
            val collections = collectionsResult.value as List<Collection>
            val loadedCollectionIds = ArrayList<String>()

            for (loadedCollection in collections) {
                loadedCollection.id?.let { loadedCollectionIds.add(it) }
            }

            val placeholderIndices = Ref.ObjectRef<MutableList<Int>>()
            placeholderIndices.element = ArrayList()

            val validCollectionIds = ArrayList<String>()

            // Synopsis entries are kept even though no collection carries that id. Any other
            // requested id that was not returned records its position as a placeholder. For
            // example, requested [a, SYNOPSIS, b] with only a loaded gives placeholders [2].
            for ((index, id) in collectionIds.element.withIndex()) {
                if ((id == PageElementType.SYNOPSIS.toString()) || loadedCollectionIds.contains(id)) {
                    validCollectionIds.add(id)
                } else {
                    placeholderIndices.element.add(index)
                }
            }

            if (placeholderIndices.element.isNotEmpty()) {
                presenter.view.markPlaceholders(placeholderIndices.element)
            }

            // The pruner sets children on these copies rather than on the objects in the result
            // list.
            for (collection in collections.map { loadedCollection -> loadedCollection.copy() }) {
                val children = Ref.ObjectRef<MutableList<CollectionChild>>()
                children.element = (collection.children ?: listOf()).toMutableList()

                if (children.element.isNotEmpty()) {

                    val indexMap = HashMap<String?, Int>()

                    for ((index, child) in children.element.withIndex()) indexMap[child.id] = index

                    // The pruner holds the same children reference as the collector, so it works
                    // on whatever list the collector stored just before running it.
                    val registerAdjustments = ChildrenPruner(
                        children = children,
                        indexMap = indicesByCollection,
                        collection = collection,
                        placeholderIndices = placeholderIndices,
                        presenter = presenter
                    )

                    // isVideoCarousel is true when the element types recorded for this collection
                    // include VIDEO_CAROUSEL. hasProgressBar is true when any page element at one
                    // of the collection's recorded indices has a visible tile progress bar. Both
                    // are false when the collection id has no entry.
                    presenter.loadChildrenWithDefaults(
                        contentRepository = presenter.repository,
                        originalChildren = children.element,
                        isVideoCarousel = typesByCollection.element[collection.id]?.contains(PageElementType.VIDEO_CAROUSEL) ?: false,
                        hasProgressBar = indicesByCollection.element[collection.id]?.let { collectionIndices ->
                            pageElements.filterIndexed { elementIndex, element ->
                                (element.tile?.progressBar?.visible ?: false) && collectionIndices.contains(elementIndex)
                            }.isNotEmpty()
                        } ?: false,
                        listener = ChildrenCollector(children, registerAdjustments)
                    )
                }
            }
        }

        // Also reached for non-success results, which skip all placeholder and child handling.
        presenter.view.hideLoading()
    }
}
