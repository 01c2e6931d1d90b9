package app.collection

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import interactor.CollectionInteractor

/**
 * CollectionChildLoader.loadChildren called from outside a loader.
 */
fun loadChildren(interactor: CollectionInteractor, children: List<CollectionChild>, allowCache: Boolean = false,
                 withPricing: Boolean = false, withAvailability: Boolean = false,
                 completion: (children: List<CollectionChild>) -> Unit) =
    CollectionChildLoader.loadChildren(interactor, children, allowCache, withPricing, withAvailability, completion)

/**
 * loadChildren with the last flag left at its default, under the names the page's collection
 * loader gives the arguments.
 */
fun CollectionChildLoader.loadChildrenWithDefaults(contentRepository: CollectionInteractor,
                                                   originalChildren: List<CollectionChild>, isVideoCarousel: Boolean,
                                                   hasProgressBar: Boolean, listener: (List<CollectionChild>) -> Unit) =
    loadChildren(contentRepository, originalChildren, isVideoCarousel, hasProgressBar, completion = listener)
