/*
 * Fills in the product and collection data for a list of collection children by asking the
 * interactor for each kind by id, then hands the same list back through completion. Children are
 * matched to their place through id-to-index maps. Both result handlers write into one shared list
 * reference. Completion can therefore run once per kind requested, in whatever order the
 * interactor answers.
 */
package app.collection

import interactor.CollectionInteractor
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import kotlin.jvm.internal.Ref

interface CollectionChildLoader {

    fun loadChildren(
        interactor: CollectionInteractor,
        children: List<CollectionChild>,
        allowCache: Boolean = false,
        withPricing: Boolean = false,
        withAvailability: Boolean = false,
        completion: (children: List<CollectionChild>) -> Unit
    ) {
        if (children.isEmpty()) { // Safety check
            return
        }

        // If two children share an id, the later index wins and only that child is filled; for
        // example, ids [a, a] map a to 1.
        val productIdIndexMap = hashMapOf<String, Int>()
        val collectionIdIndexMap = hashMapOf<String, Int>()
        for ((index, child) in children.withIndex()) {
            val id = child.id
            if (child.classification == CollectionChild.CollectionChildClassification.PRODUCT) {
                productIdIndexMap[id] = index
            } else if(child.classification == CollectionChild.CollectionChildClassification.COLLECTION) {
                collectionIdIndexMap[id] = index
            }
        }

        val mixedChildrenCallback: (List<CollectionChild>) -> Unit = { mixedChildren ->
            completion(mixedChildren)
        }

        val childrenRef = Ref.ObjectRef<List<CollectionChild>>()
        childrenRef.element = children

        if (productIdIndexMap.isNotEmpty()) {
            val productIds = productIdIndexMap.keys.toList()
            interactor.loadProducts(productIds, allowCache, withPricing, withAvailability, ProductResultHandler(mixedChildrenCallback, childrenRef, productIdIndexMap))
        }

        if (collectionIdIndexMap.isNotEmpty()) {
            val collectionIds = collectionIdIndexMap.keys.toList()
            interactor.loadCollections(collectionIds, CollectionResultHandler(mixedChildrenCallback, childrenRef, collectionIdIndexMap))
        }
    }

    companion object : CollectionChildLoader
}
