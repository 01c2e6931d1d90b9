package menucontract

import com.bramedor.falconheavy.module.home.entity.TopMenu

/**
 * The home screen as the top-menu presenter drives it.
 */
interface TopMenuView {
    fun showLoading()
    fun hideLoading()
    fun showMenu(menu: MutableList<TopMenu>)
    fun onLoadFinished()
}
