package k4

import android.content.Context
import com.bramedor.falconheavy.module.home.entity.TopMenu
import menucontract.TopMenuView

/**
 * The TV home's names for the top-menu view calls (home/view/HomeFragment2): loading starts, the
 * menus arrive, loading completes, and the header is themed once loading has finished.
 */
interface HomeView : TopMenuView {
    fun showMenus(menus: ArrayList<TopMenu>)
    fun onLoadStart()
    fun onLoadComplete()
    fun applyTheme()

    override fun showLoading() = onLoadStart()
    override fun hideLoading() = onLoadComplete()
    /**
     * The menu is copied into a new ArrayList, so later changes to the presenter's list do not
     * reach the view.
     */
    override fun showMenu(menu: MutableList<TopMenu>) = showMenus(ArrayList(menu))
    /**
     * Theming waits for the end of loading, not for the menu's arrival.
     */
    override fun onLoadFinished() = applyTheme()
}

/**
 * The home presenter as the TV home holds it.
 */
interface HomePresenter {
    fun loadMenus(context: Context?)
}
