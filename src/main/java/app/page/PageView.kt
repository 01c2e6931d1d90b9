/*
 * Adapts n4.PageView to the flex page's names: each of the four overrides calls one abstract
 * method, so an implementation writes only the four methods above them.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.PageElement

typealias PageContract = n4.PageContract

/**
 * The flex page's names for the page view calls (page/PageFragment).
 */
interface PageView : n4.PageView {
    fun applyTheme()
    fun showElements(pageElements: ArrayList<PageElement>?)
    fun removeSections(atSections: List<Int>)
    fun updateCollection(i: Int, collection: Collection?)

    override fun initView() = applyTheme()
    /**
     * Copies the elements into a new ArrayList, because showElements takes that type rather than a
     * List.
     */
    override fun displayElements(elements: List<PageElement>) = showElements(ArrayList(elements))
    override fun markPlaceholders(indices: List<Int>) = removeSections(indices)
    override fun addChildren(index: Int, collection: Collection) = updateCollection(index, collection)
}
