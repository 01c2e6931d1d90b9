package carousel

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R

typealias CarouselItemPresenter = app.carousel.PageCarouselPresenter

/**
 * Keeps the carousel's dot indicators (the row's tab strip) in step with the selected tile.
 */
class CarouselIndicatorListener(private val gridView: HorizontalGridView) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        val tabs = (gridView.parent as? ViewGroup)?.findViewById<TabLayout>(R.id.tab_layout_carousel_page) ?: return
        // Grows the tab strip until it has as many tabs as the adapter has items; for example, 5
        // items and 0 tabs gives 5 new tabs. A missing adapter counts as 0, so no tabs are added.
        while (tabs.tabCount < (gridView.adapter?.itemCount ?: 0)) tabs.addTab(tabs.newTab())
        // Selecting tab 2 after selecting tile 2 keeps dots and tiles aligned; an out-of-range
        // position gives null and nothing is selected.
        tabs.getTabAt(position)?.select()
    }
}
