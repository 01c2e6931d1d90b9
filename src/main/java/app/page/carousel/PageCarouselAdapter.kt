/*
 * Pages a carousel with one PageCarouselFragment per child of the page element's collection. Each
 * fragment receives the shared pageElement, its own child and the selection callback.
 */
package app.page.carousel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bramedor.falconheavy.module.page.entity.PageElement
import page.view.ChildSelectionListener

class PageCarouselAdapter(
    supportFragmentManager: FragmentManager,
    var pageElement: PageElement,
    private val callback: ChildSelectionListener?
) : FragmentStatePagerAdapter(supportFragmentManager) {

    override fun getCount(): Int {
        // A missing collection or child list gives zero pages.
        return pageElement.collection?.children?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val fragment = PageCarouselFragment()
        fragment.pageElement = pageElement
        fragment.child = pageElement.collection?.children?.get(position)
        fragment.callback = callback
        return fragment
    }

}
