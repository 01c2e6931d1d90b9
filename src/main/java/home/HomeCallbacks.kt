package home

import com.bramedor.falconheavy.module.home.entity.TopMenu
import menucontract.TopMenuView

/**
 * The mobile home as the top-menu presenter drives it: once the menu arrives the home is themed
 * and gets one section per menu entry.
 */
interface HomeCallbacks : TopMenuView {
    fun hideError()
    fun hideProgress()
    fun applyTheme()
    fun setSections(sections: ArrayList<*>)

    /**
     * Nothing is shown when loading starts; only the end of loading hides the progress.
     */
    override fun showLoading() {}

    override fun hideLoading() = hideProgress()

    /**
     * The error is cleared and the theme applied before the sections are set, one per menu entry.
     */
    override fun showMenu(menu: MutableList<TopMenu>) {
        hideError()
        applyTheme()
        setSections(ArrayList(menu))
    }

    override fun onLoadFinished() {}
}
