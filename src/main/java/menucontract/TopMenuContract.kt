package menucontract

import android.content.Context
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import interactor.CollectionInteractor

/**
 * The home top-menu presenter: loads the menu, loads collection children for the pages, and
 * connects in-app purchases.
 */
interface TopMenuContract {
    fun loadTopMenu()

    fun fetchCollectionChildren(
        interactor: CollectionInteractor,
        children: List<CollectionChild>,
        debug: Boolean,
        isRefreshEnabled: Boolean,
        clearExistingItems: Boolean,
        callback: (List<CollectionChild>) -> Unit,
    )

    fun connectIap(context: Context?)

    /** Starting the home loads its menu. */
    fun start() = loadTopMenu()
}
