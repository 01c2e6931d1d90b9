package page.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.page.PagePresenter
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile
import com.sky.news.androidtv.R
import page.adapter.PageElement
import page.adapter.PageElementAdapter
import pagecontract.PageContract
import pagecontract.PageView
import pagedata.PageRepository

class PageFragment : Fragment(), PageView, ChildSelectionListener {

    var presenter: PageContract? = null
    var adapter: PageElementAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideLoading() {
    }

    override fun showError() {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    override fun showSections(atSections: List<Int>) {
    }

    override fun showLoading() {
    }

    override fun onChildClick(child: CollectionChild, parentTile: Tile) {
        // Clicks that arrive before a presenter exists are dropped.
        presenter?.onItemClick(child, parentTile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is created only once the view hierarchy exists, and it is passed this
        // fragment as its view.
        presenter = PagePresenter(this, PageRepository(this , requireContext()))
        view.findViewById<RecyclerView>(R.id.recycler_view_page).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun updateCollection(position: Int, collection: Collection) {

        // Updates are ignored until setElements has created an adapter. position must be a valid
        // index into the adapter's elements.
        adapter?.let {
            val element = it.elements[position]
            element.collection = collection
            // Only the changed row is rebound, not the whole list.
            adapter!!.notifyItemChanged(position)
        }


    }

    override fun setElements(pageElements: ArrayList<PageElement>) {
        adapter = PageElementAdapter(this, pageElements)
        view?.findViewById<RecyclerView>(R.id.recycler_view_page)?.adapter = adapter
    }

}
