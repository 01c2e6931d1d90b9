/*
 * Wraps app.collection's error handling and child loading behind one object, so the search
 * presenter calls these two functions instead of the package functions and the interface directly.
 */
package collection

import app.collection.CollectionChildLoader
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import interactor.CollectionInteractor

/**
 * The app.collection helpers under the name the search presenter uses: error dialogs and child
 * loading.
 */
object CollectionHelper {

    /**
     * An empty anonymous implementation, so loadChildren runs CollectionChildLoader's own default
     * implementation.
     */
    private val loader = object : CollectionChildLoader {}

    fun handleError(error: ErrorData, dialogHost: DialogHost?) = app.collection.handleError(error, dialogHost)

    fun loadChildren(
        interactor: CollectionInteractor, children: List<CollectionChild>,
        allowCache: Boolean, withPricing: Boolean, withAvailability: Boolean,
        completion: ((List<CollectionChild>) -> Unit)?
    ) {
        // With a null completion nothing is loaded, because the loader needs a callback to return
        // the children through.
        if (completion != null) loader.loadChildren(interactor, children, allowCache, withPricing, withAvailability, completion)
    }
}
