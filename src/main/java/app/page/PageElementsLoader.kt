/*
 * Deferred action that, when invoked, asks the presenter to lay out the captured elements for the
 * captured page.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.Page
import com.bramedor.falconheavy.module.page.entity.PageElement

class PageElementsLoader(
    private val presenter: PagePresenter,
    private val elements: List<PageElement>,
    private val page: Page
) : () -> Unit {

    override fun invoke() {
        presenter.layoutElements(elements, page)
    }
}
