package u5

import androidx.fragment.app.Fragment
import app.account.AccountFragment
import app.search.page.SearchPageFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.infopage.InfoPageFragment
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.home.entity.TopMenu
import page.PageFragment

/**
 * One page per top-menu entry: flex pages show page.PageFragment, info pages InfoPageFragment,
 * search and account their own screens. Each tab shows its entry's name.
 */
class HomePagerAdapter(fm: FragmentManager, private val menus: List<*>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Every entry must be a TopMenu; any other element throws ClassCastException here.
     */
    private fun menu(position: Int) = menus[position] as TopMenu

    override fun getCount() = menus.size

    /**
     * Any page type not listed, including a null one, falls back to a flex page.
     */
    override fun getItem(position: Int): Fragment {
        val menu = menu(position)
        return when (menu.pageType) {
            // For info pages the page id is used as the URL.
            PageType.INFO -> InfoPageFragment().apply { url = menu.pageId }
            PageType.SEARCH -> SearchPageFragment()
            PageType.ACCOUNT -> AccountFragment()
            else -> PageFragment().apply { pageId = menu.pageId }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = menu(position).name
}
