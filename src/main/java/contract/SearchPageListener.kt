package contract

import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * The search page as its presenter drives it: loading state and the children to show (an empty
 * list shows "no results"). The TV page has no loading indicator, so loading is optional.
 */
interface SearchPageListener {
    /**
     * Empty by default, so a page without an indicator need not override these.
     */
    fun showLoading() {}
    fun hideLoading() {}
    fun showResults(episodes: List<CollectionChild>)
    /**
     * Also optional: empty unless the page reacts to search opening or closing.
     */
    fun onSearchOpened() {}
    fun onSearchClosed() {}
}
