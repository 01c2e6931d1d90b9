package contract

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile
import interactor.CollectionInteractor

/**
 * The search presenter as the page uses it: a typed keyword, a chosen result, and child loading.
 */
interface SearchKeyListener {
    /**
     * parent is nullable, so a child can be chosen without a tile.
     */
    fun onChildSelected(child: CollectionChild, parent: Tile?)
    fun onSearch(keyword: String)
    /**
     * If callback is given, it receives the loaded children. The three flags set cache use and
     * whether pricing and availability are fetched.
     */
    fun loadChildren(
        interactor: CollectionInteractor,
        children: List<CollectionChild>,
        allowCache: Boolean,
        withPricing: Boolean,
        withAvailability: Boolean,
        callback: ((List<CollectionChild>) -> Unit)?
    )
}
