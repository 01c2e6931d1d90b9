package menucontract

import android.content.Context
import com.bramedor.falconheavy.module.home.entity.TopMenu
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import interactor.CollectionInteractor

/**
 * The top-menu presenter: start() loads the menu, loadMenus(context) connects in-app billing.
 */
interface TopMenuContract : k4.HomePresenter {
    fun loadTopMenu()
    fun fetchCollectionChildren(interactor: CollectionInteractor, children: List<CollectionChild>, debug: Boolean,
                                isRefreshEnabled: Boolean, clearExistingItems: Boolean, callback: (List<CollectionChild>) -> Unit)
    fun connectIap(context: Context?)

    /**
     * start loads the menu itself. loadMenus, despite its name, only connects billing.
     */
    fun start() = loadTopMenu()
    override fun loadMenus(context: Context?) = connectIap(context)
}

/**
 * What the top-menu presenter shows: loading, the menu entries, and the end of loading.
 */
interface TopMenuView {
    fun showLoading()
    fun hideLoading()
    fun showMenu(menu: MutableList<TopMenu>)
    fun onLoadFinished()
}

/**
 * Asked to show the consent screen when the config carries a consent block.
 */
interface SpeedBumpListener {
    fun openSourcePoint()
    /**
     * Showing the speed bump opens the consent screen, so implementers supply only
     * openSourcePoint.
     */
    fun showSpeedBump() = openSourcePoint()
}
