package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bramedor.falconheavy.module.home.entity.TopMenu

/**
 * One home page per top-menu entry, titled with the entry's name. Minimal form: the pages' own
 * fragments (page, search, account) are the TV home's, so each page is an empty fragment here.
 */
class HomePagerAdapter(fm: FragmentManager, private val sections: ArrayList<*>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = sections.size

    override fun getItem(position: Int): Fragment = Fragment()

    override fun getPageTitle(position: Int): CharSequence? = (sections[position] as? TopMenu)?.name
}
