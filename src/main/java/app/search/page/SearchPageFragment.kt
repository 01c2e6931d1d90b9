/*
 * Sets up a search screen whose keypad buttons get focus-dependent colors, rounded focus
 * backgrounds and click listener objects that receive this fragment. onViewCreated stores a
 * SearchPresenter built with this fragment and a navigator in listener, then attaches a grid
 * adapter that starts without a collection. Each showResults call wraps the episodes in a
 * placeholder Collection inside a grid PageElement and hands it to that adapter with the current
 * keyword. It then shows either the grid or the no-results text. All view access depends on the
 * binding existing between onCreateView and onDestroyView.
 */
package app.search.page

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.bramedor.falconheavy.module.base.layout.GridLayoutManager
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.Tile
import contract.SearchKeyListener
import contract.SearchPageListener
import databinding.SearchPageBinding
import label.layout.GridSpacingDecoration as SpacingItemDecoration
import listeners.CollectionGridAdapter as SearchResultsAdapter
import navigation.SearchNavigator
import page.ChildSelectionListener
import search.SearchPresenter
import app.theme.ThemeColors
import app.util.AppConfigHelper
import app.util.LocalizedStrings

/**
 * Search page fragment with an on-screen keypad and a grid of search results.
 */
class SearchPageFragment : Fragment(), SearchPageListener, ChildSelectionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * view tree that is gone.
     */
    private var binding: SearchPageBinding? = null
    /**
     * Null until the first onViewCreated, so onChildClicked uses a ?. call and does nothing before
     * then; each new view replaces it with a fresh presenter.
     */
    var listener: SearchKeyListener? = null

    /**
     * The views resolve from the current binding on each access, so they must not be touched before
     * onCreateView or after onDestroyView, when binding is null and the force-unwrap throws.
     */
    private val keypadGrid get() = binding!!.gridlayoutKeypad
    val keywordText get() = binding!!.textviewSearchKeyword
    private val spaceButton get() = binding!!.buttonSpaceSearchPageKeypad
    private val deleteButton get() = binding!!.buttonDeleteSearchPageKeypad
    private val recyclerView get() = binding!!.recyclerViewSearchPageGrid
    /**
     * This is the topmost view of the hierarchy holding the binding root, not the binding root
     * itself, so the background set in onViewCreated paints that whole root.
     */
    private val rootView get() = binding!!.root.rootView
    private val noResultsText get() = binding!!.searchPageGridNoResults
    private val header get() = binding!!.textviewSearchHeader

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself; also
        // stores the binding before the root is returned.
        return SearchPageBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any late showResults call hits its early return instead of the
        // force-unwrapping accessors.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navigator = SearchNavigator(requireContext())
        listener = SearchPresenter(this, navigator)
        
        // Apply text color, click listener and focus background to each keypad button
        for (i in 0 until keypadGrid.childCount) {
            val button = keypadGrid.getChildAt(i)
            // Only direct children that are Buttons are styled and wired; any other child of the
            // keypad grid is left as the layout made it.
            if (button is Button) {
                button.setTextColor(getKeypadTextColors())
                button.setOnClickListener(KeypadClickListener(this, button))
                applyFocusBackground(button)
            }
        }
        
        // Apply text color
        keywordText.setTextColor(ThemeColors.instance.pageFeatureTextColor)

        // Apply text color and click listeners to special buttons
        spaceButton.setTextColor(getKeypadTextColors())
        applyFocusBackground(spaceButton)
        spaceButton.setOnClickListener(SpaceClickListener(this))
        deleteButton.setTextColor(getKeypadTextColors())
        applyFocusBackground(deleteButton)
        deleteButton.setOnClickListener(DeleteClickListener(this))

        // Apply themed colors to drawable tints using color state list for focus support (API 23+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // compoundDrawableTintList exists only from API 23, so on older devices the icons keep
            // their own colors while the text still follows focus.
            keywordText.compoundDrawableTintList = getKeypadTextColors()
            spaceButton.compoundDrawableTintList = getKeypadTextColors()
            deleteButton.compoundDrawableTintList = getKeypadTextColors()
        }

        // Setup RecyclerView for grid search results
        // Use element-level tile from config
        val searchElement = PageElement(
            PageElementType.GRID,
            null,
            null,
            "",
            null,
            AppConfigHelper.getInstance().currentConfig?.page?.search?.tile,
            null,
            null
        )
        // The initial element carries no collection in its last argument; showResults later swaps
        // in one that holds the results.
        val searchAdapter = SearchResultsAdapter(this@SearchPageFragment, searchElement, this)
        recyclerView.layoutManager = GridLayoutManager(requireContext())
        recyclerView.addItemDecoration(SpacingItemDecoration())
        recyclerView.adapter = searchAdapter

        rootView.setBackgroundColor(ThemeColors.instance.pageBackgroundColor)
        noResultsText.text = LocalizedStrings.get("common.search.no-results")
        noResultsText.setTextColor(ThemeColors.instance.pagePrimaryColor)
        // This overrides the pageFeatureTextColor set on keywordText earlier, so pagePrimaryColor
        // is what the keyword shows.
        keywordText.setTextColor(ThemeColors.instance.pagePrimaryColor)
        header.setTextColor(ThemeColors.instance.pagePrimaryColor)
    }

    /**
     * The SearchPageListener callbacks below are left empty; the fragment takes no action on them.
     */
    override fun onEpisodeFocused(episode: CollectionChild) {
    }

    override fun onSearchOpened() {
    }

    override fun onSearchClosed() {
    }

    override fun showResults(episodes: List<CollectionChild>) {
        // An answer that arrives after the view is destroyed has no views to show it in.
        binding ?: return

        // Update adapter with new search results
        val existingAdapter = recyclerView.adapter as? SearchResultsAdapter
        // If the adapter is missing or of another type, the grid content is not updated, but the
        // visibility switch below still runs.
        if (existingAdapter != null) {
            // Only episodes carries data; the strings are blank and the model type is generic, so
            // the collection serves just to feed results into the adapter.
            val collection = Collection(
                "",
                "",
                CollectionProduct.ModelType.generic,
                "",
                "",
                "",
                "",
                "",
                null,
                null,
                null,
                episodes,
                null,
                null
            )
            val searchElement = PageElement(
                PageElementType.GRID,
                null,
                null,
                "",
                null,
                AppConfigHelper.getInstance().currentConfig?.page?.search?.tile,
                null,
                collection
            )
            // The keyword is read from the text shown when the answer arrives, which may differ
            // from the query that produced it if typing continued.
            val keyword = keywordText.text.toString()
            existingAdapter.apply {
                pageElement = searchElement
                selectedKey = keyword
                // No item-level change information exists here, so the whole grid is rebound.
                notifyDataSetChanged()
            }
        }

        // Show/hide no results message and RecyclerView based on results
        if (episodes.isEmpty()) {
            noResultsText.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            // Making the hidden grid unfocusable keeps directional focus from moving into an
            // empty, invisible list.
            recyclerView.isFocusable = false
        } else {
            noResultsText.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            recyclerView.isFocusable = true
        }
    }

    override fun onChildClicked(child: CollectionChild, tile: Tile?) {
        // Pass the selected child to the listener
        listener?.onChildSelected(child, tile)
    }

    private fun getKeypadTextColors(): ColorStateList {
        // ColorStateList takes the first state spec that matches, and states pair with colors by
        // index; a focused button gets pageFeatureTextColorAlt, any other gets pagePrimaryColor.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),  // focused state
            intArrayOf(-android.R.attr.state_focused)  // unfocused state
        )
        val colors = intArrayOf(
            ThemeColors.instance.pageFeatureTextColorAlt,  // color when focused
            ThemeColors.instance.pagePrimaryColor // primary color when not focused
            )
        // A new list is built on every call, reading the theme colors at that moment.
        return ColorStateList(states, colors)
    }
    
    companion object {
        private const val initialIndex = 0
        
        /**
         * Each call builds a new StateListDrawable, so buttons do not share one drawable's state;
         * the 10f corner radius is in pixels.
         */
        fun applyFocusBackground(button: Button) {
            val drawable = StateListDrawable()
            
            // Unfocused state - transparent background
            val unfocused = GradientDrawable()
            unfocused.setColor(Color.TRANSPARENT)
            unfocused.cornerRadius = 10f
            // The two specs exclude each other, so the order they are added in does not change
            // which background is drawn.
            drawable.addState(intArrayOf(-android.R.attr.state_focused), unfocused)
            
            // Focused state - alt background color
            val focused = GradientDrawable()
            focused.setColor(ThemeColors.instance.pageFeatureColorAlt)
            focused.cornerRadius = 10f
            drawable.addState(intArrayOf(android.R.attr.state_focused), focused)
            
            button.background = drawable
        }
    }
}
