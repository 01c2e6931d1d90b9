/*
 * Maps the column page view's generic calls onto the info page's own method names, so an
 * implementer writes only the info-page methods and each ColumnPageView call is forwarded by a
 * default. The aliases let page code name n4.PageContract as PageContract and
 * ChildSelectionListener as PageOnItemClickListener.
 */
package page

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.PageElement

typealias PageContract = n4.PageContract

/**
 * The info page's names for the column page view calls (app/infopage/InfoPageFragment).
 */
interface PageView : n4.ColumnPageView {
    fun onPageShown()
    fun onPageHidden()
    fun applyBackground()
    fun bindText(element: PageElement)
    fun addImageElement(element: PageElement, imageWidthPercent: Float)
    fun addBitmapElement(element: PageElement, widthPercent: Float)
    fun addTextElement(element: PageElement, widthPercent: Float)
    fun onItemsChanged(items: ArrayList<PageElement>)
    fun onCollectionChanged(position: Int, collection: Collection)
    fun onSections(atSections: List<Int>)

    override fun initView() = applyBackground()
    /**
     * The mapping is inverted: the page is hidden while loading and shown once loading ends.
     */
    override fun showLoading() = onPageHidden()
    override fun hideLoading() = onPageShown()
    /**
     * Copies the list into a new ArrayList, since onItemsChanged takes that type, so later changes
     * to the caller's list do not reach it.
     */
    override fun displayElements(elements: List<PageElement>) = onItemsChanged(ArrayList(elements))
    override fun markPlaceholders(indices: List<Int>) = onSections(indices)
    override fun addChildren(index: Int, collection: Collection) = onCollectionChanged(index, collection)
    override fun showImage(element: PageElement, columnSize: Float) = addImageElement(element, columnSize)
    override fun showText(element: PageElement, columnSize: Float) = addTextElement(element, columnSize)
    /**
     * QR codes are added through the bitmap method, with the same width share as images and text.
     */
    override fun showQrCode(element: PageElement, columnSize: Float) = addBitmapElement(element, columnSize)
    override fun showSynopsis(element: PageElement) = bindText(element)
}

typealias PageOnItemClickListener = ChildSelectionListener
