package app.collection

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import interactor.CollectionInteractor

/**
 * CollectionChildLoader.loadChildren for callers that are not loaders themselves.
 */
fun loadChildren(
    interactor: CollectionInteractor,
    children: List<CollectionChild>,
    allowCache: Boolean,
    withPricing: Boolean,
    withAvailability: Boolean,
    completion: (List<CollectionChild>) -> Unit
) = object : CollectionChildLoader {}.loadChildren(interactor, children, allowCache, withPricing, withAvailability, completion)
