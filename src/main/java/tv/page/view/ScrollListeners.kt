/*
 * Adapts scroll callbacks on carousel and swimlane rows to PageElementAdapter's trackers. Each
 * listener holds its row's index and element.
 */
package tv.page.view

import android.view.View
import com.bramedor.falconheavy.module.page.entity.PageElement

/**
 * Reports a scrolled carousel row (PageElementAdapter.CarouselScrollTracker).
 */
class CarouselScrollListener(private val index: Int, private val element: PageElement, private val adapter: PageElementAdapter) :
    View.OnScrollChangeListener {
    /**
     * A fresh CarouselScrollTracker is built and invoked on every scroll change. It receives only
     * the row's index, the element and the adapter, not the scroll offsets.
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        PageElementAdapter.CarouselScrollTracker(index, element, adapter).invoke()
}

/**
 * Reports a scrolled swimlane row (PageElementAdapter.SwimlaneScrollTracker).
 */
class SwimlaneScrollListener(private val index: Int, private val element: PageElement, private val adapter: PageElementAdapter) :
    View.OnScrollChangeListener {
    /**
     * This follows the carousel listener's pattern but uses SwimlaneScrollTracker.
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        PageElementAdapter.SwimlaneScrollTracker(index, element, adapter).invoke()
}
