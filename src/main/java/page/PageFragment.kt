/*
 * Shows one page as a vertical list of page elements, driven by a PagePresenter that calls back
 * through the PageView methods. onViewCreated builds the presenter and requests pageId's page, so
 * pageId must be set before then. Presenter callbacks either replace the adapter or patch one row.
 * When scrolling stops, the parent HomeFragment2's nav bar expands or collapses, and child clicks
 * go to the presenter.
 */
package page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PageFragmentBinding
import app.data.PageDataSource
import app.navigation2.PageTrack
import app.page.PageContract
import app.page.PageView
import app.page.PagePresenter
import app.theme.ThemeColors
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.Tile
import com.sky.news.androidtv.R
import home.view.HomeFragment2
import tv.page.view.PageElementAdapter

class PageFragment : Fragment(), PageView,
    ChildSelectionListener {

    /**
     * Also names the page in PageTrack, which uses N/A when this is null.
     */
    var pageId: String? = null
    var presenter: PageContract? = null
    /**
     * Last list shown, kept so removeSections can filter it by index.
     */
    var elements: List<PageElement>? = null
    var adapter: PageElementAdapter? = null

    private var binding: PageFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_page, container, false)
        // The loading indicator may be absent; every use of it is null-safe, unlike the list
        // below.
        val loadingIndicator = view.findViewById<ProgressBar?>(R.id.loading_indicator_page_fragment)
        // The fragment cannot work without the list view, so inflation fails at once and names the
        // missing resource.
        val recyclerView = view.findViewById<RecyclerView?>(R.id.recycler_view_page)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.recycler_view_page
                    )
                )
            )
        binding = PageFragmentBinding(view, loadingIndicator, recyclerView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding ?: return
        this.presenter = PagePresenter(this, PageDataSource(this, requireContext()))
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager

        // With a null pageId nothing is requested and the list stays empty.
        pageId?.let { id ->
            presenter?.loadPage(id)
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.computeVerticalScrollOffset()
                    // This runs only once scrolling stops: an offset of 30 keeps the nav bar
                    // expanded and 31 collapses it, both animated.
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    (parentFragment as? HomeFragment2)?.let {
                        // The bar is shown only while the list is close to its top
                        val showNavBar = scrollY <= 30
                        val binding = it.binding!!
                        binding.navBar.setExpanded(
                            showNavBar,
                            true
                        )
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view references makes the binding-guarded callbacks, such as showLoading
        // and showElements, do nothing once the view is gone.
        binding = null
    }

    override fun applyTheme() {
        binding?.let {
            it.loadingIndicator?.setIndeterminateTintList(
                ColorStateList.valueOf(
                    ThemeColors.instance.pageFeatureColorFallback
                )
            )

            val backgroundColor = ThemeColors.instance.pageBackgroundColor
            it.recyclerView.setBackgroundColor(backgroundColor)
        }
    }

    override fun showLoading() {
        binding?.loadingIndicator?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding?.loadingIndicator?.visibility = View.GONE
    }

    /**
     * Each call replaces the adapter outright. A null list shows an empty adapter but leaves
     * elements null, so a later removeSections changes nothing.
     */
    override fun showElements(pageElements: ArrayList<PageElement>?) {
        binding?.let {
            elements = pageElements
            adapter =
                PageElementAdapter(this, pageElements.orEmpty(), PageTrack(pageId ?: "N/A", PageType.FLEX))
            it.recyclerView.adapter = adapter
        }
    }

    override fun removeSections(atSections: List<Int>) {
        // Indexes are positions in the current list: [a, b, c] with atSections [0, 2] leaves [b],
        // and then a fresh adapter replaces the old one.
        elements = elements?.filterIndexed { index, _ -> !atSections.contains(index) }

        elements?.let { list ->
            adapter =
                PageElementAdapter(this, list, PageTrack(pageId ?: "N/A", PageType.FLEX))
            binding?.recyclerView?.adapter = adapter
        }
    }

    override fun updateCollection(i: Int, collection: Collection?) {
        adapter?.let {
            // i must be a valid position in the adapter's elements; the element is changed in
            // place and only that row is rebound.
            it.elements[i].collection = collection
            it.notifyItemChanged(i)
        }
    }

    override fun onChildClicked(child: CollectionChild, tile: Tile?) {
        presenter?.onItemClick(child, tile)
    }

    override fun onEpisodeFocused(episode: CollectionChild) {
        // Nothing happens on this page when an episode gets focus
    }
}
