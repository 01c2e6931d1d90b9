/*
 * Maps each n4.PageView call onto the older fragment's method names, so an implementation writes
 * only those four methods. initView is answered with an empty body.
 */
package pagecontract

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.PageElement

typealias PageContract = n4.PageContract

/**
 * The older page fragment's names for the page view calls (page/view/PageFragment).
 */
interface PageView : n4.PageView {
    fun showError()
    fun showSections(atSections: List<Int>)
    fun updateCollection(position: Int, collection: Collection)
    fun setElements(pageElements: ArrayList<PageElement>)

    override fun initView() = Unit
    /**
     * setElements takes an ArrayList, so the read-only list is copied into a new one first.
     */
    override fun displayElements(elements: List<PageElement>) = setElements(ArrayList(elements))
    override fun markPlaceholders(indices: List<Int>) = showSections(indices)
    override fun addChildren(index: Int, collection: Collection) = updateCollection(index, collection)
}
