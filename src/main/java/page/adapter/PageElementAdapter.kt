/*
 * Builds the vertical list of a page screen, turning each PageElement into a row whose layout and
 * holder depend on the element's type: a paged carousel with tab dots, a horizontal swimlane, a
 * grid, or a synopsis-style text block. getItemViewType returns the position, so
 * onCreateViewHolder gets the position as its view type and builds each holder for exactly that
 * element. Each holder sets up its nested adapter, visibility, colours and alignment once, in its
 * init block. onBindViewHolder then only hands the current element to the nested carousel,
 * swimlane or grid adapter and refreshes it. The hosting fragment is shared by every nested
 * adapter, as parent of child fragments and as the item click listener.
 */
package page.adapter

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.page.carousel.PageCarouselAdapter
import app.page.grid.PageGridAdapter
import app.swimlane.SwimlaneAdapter
import app.theme.ThemeColors
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R
import page.view.PageOnItemClickListener

/**
 * A RecyclerView Adapter that is used to display a list of PageElements on the Page Screen. The PageElements can be a
 * Carousel, a Swimlane, a Synopsis, a Banner or a Grid.
 */
class PageElementAdapter(
        /**
         * The fragment that will be used to display the RecyclerView. Used as a parent to any associated child
         * fragments.
         */
        private val fragment: Fragment,
        /**
         * The list of PageElements that will be displayed in the RecyclerView.
         */
        val elements: ArrayList<PageElement>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * Each position gets its own view type, so RecyclerView pools holders per position and never
     * binds a holder built for one position to another; onCreateViewHolder relies on this to read
     * the element by view type. With three elements the types are 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Only carousel, swimlane and grid rows are refreshed, and a holder of the wrong class is
     * skipped silently. VIDEO_CAROUSEL, SYNOPSIS, BANNER and other types fall to the empty branch,
     * so their holders keep what their init block set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pageElement = elements[position]
        val elementType = pageElement.type
        when (elementType) {
            PageElementType.CAROUSEL -> {
                if (holder is CarouselViewHolder) {
                    // Swapping in the element at this position and calling notifyDataSetChanged
                    // makes the pager rebuild its pages from it.
                    holder.adapter.pageElement = pageElement
                    holder.adapter.notifyDataSetChanged()
                }
            }

            PageElementType.SWIMLANE -> {
                if (holder is SwimlaneViewHolder) {
                    // The title text comes from the collection name and is only set here, not in
                    // init; a null collection leaves the title empty.
                    holder.titleView.text = pageElement.collection?.name
                    holder.swimlaneAdapter.element = pageElement
                    holder.swimlaneAdapter.notifyDataSetChanged()
                }
            }
            PageElementType.GRID -> {
                if (holder is GridViewHolder) {
                    // As with swimlanes, the grid title text is filled at bind time from the
                    // collection, while its visibility and gravity come from the tile settings
                    // applied in init.
                    holder.titleView.text = pageElement.collection?.name

                    holder.gridAdapter.pageElement = pageElement
                    holder.gridAdapter.notifyDataSetChanged()
                }
            }

            else -> {}
        }
    }

    /**
     * The second parameter is the view type, which equals the adapter position because of
     * getItemViewType, so it indexes elements directly. SYNOPSIS, BANNER and any type without its
     * own branch share the synopsis layout and holder; CAROUSEL and VIDEO_CAROUSEL share the
     * carousel holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val pageElement = elements[position]
        return when (pageElement.type) {

            PageElementType.SYNOPSIS -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false)
                return SynopsisViewHolder(view, pageElement)
            }

            PageElementType.CAROUSEL,PageElementType.VIDEO_CAROUSEL -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_carousel_horizontal_grid_view, parent, false)
                return CarouselViewHolder(view, pageElement)
            }

            PageElementType.SWIMLANE -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_swimlane_recyclerview, parent, false)
                return SwimlaneViewHolder(view, pageElement)
            }

            PageElementType.GRID -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_grid_recyclerview, parent, false)
                return GridViewHolder(view, pageElement)
            }

            PageElementType.BANNER -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false)
                return SynopsisViewHolder(view, pageElement)
            }

            else -> {
                // Inflates the layout and returns the corresponding ViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_synopsis_view, parent, false)
                return SynopsisViewHolder(view, pageElement)
            }
        }
    }

    // A ViewHolder that displays a Carousel PageElement.
    inner class CarouselViewHolder(view: View, element: PageElement) : RecyclerView.ViewHolder(view) {

        /**
         * Kept as a field so onBindViewHolder can replace the element the pager shows.
         */
        val adapter: PageCarouselAdapter

        init {
            val viewPager = view.findViewById<ViewPager>(R.id.pager_carousel_page)
            val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_carousel_page)

            // Pages are managed by the fragment's child fragment manager, and the fragment is cast
            // to PageOnItemClickListener, so a fragment that does not implement it throws
            // ClassCastException here.
            adapter = PageCarouselAdapter(fragment.childFragmentManager, element, fragment as PageOnItemClickListener)
            viewPager.adapter = adapter
            // Links tabs to the pager so there is one tab per page and swiping and tab selection
            // stay in step.
            tabLayout.setupWithViewPager(viewPager)
            // The tab strip is made visible and given the dot listener only when navigation
            // indicators exist and are marked visible; if they are null or hidden, its visibility
            // stays as the layout sets it.
            element.navigationIndicators?.let {
                if (it.visible) {
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                        // The selected tab gets the tinted dot icon; an unselected tab loses it.
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            tab?.setIcon(R.drawable.selected_dot)
                            tab?.icon?.setTint(ThemeColors.getInstance().pageFeatureColor)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            tab?.setIcon(null)
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                            // Reselecting a tab only removes its custom view; the dot icon set on
                            // selection stays.
                            tab?.customView = null
                        }

                    })
                }
            }

            // Page changes are only logged under the tag "tracking"; no state is changed.
            viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                    Log.d("tracking", "onPageScrollStateChanged "+ state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Log.d("tracking", "onPageScrolled "+ position)

                }

                override fun onPageSelected(position: Int) {
                    Log.d("tracking", "onPageSelected "+ position)

                }

            })
       }
    }

    // A ViewHolder that displays a Grid PageElement.
    inner class GridViewHolder(view: View, element: PageElement) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.textview_page_grid_title)
        val subtitleView = view.findViewById<TextView>(R.id.textview_page_grid_subtitle)
        /**
         * Kept as a field so onBindViewHolder can swap in a new element.
         */
        val gridAdapter: PageGridAdapter

        init {
            // Same cast as the carousel: the fragment must implement PageOnItemClickListener or
            // construction throws ClassCastException.
            gridAdapter = PageGridAdapter(fragment, element, fragment as PageOnItemClickListener)
            element.tile?.image?.size
            val mContext:Context?= fragment.context
            val isTablet:Boolean = mContext?.resources?.getBoolean(R.bool.isTablet) ?: false

            // Maps the tile name alignment to gravity: LEFT gives START, RIGHT gives RIGHT, and
            // CENTER or a null anywhere in tile, name or alignment gives CENTER. For example, a
            // tile with no name yields Gravity.CENTER.
            val titleGravity = when (element.tile?.name?.alignment) {
            Alignment.LEFT -> {
                Gravity.START
            }
            Alignment.RIGHT -> {
                Gravity.RIGHT
            }
            else -> { //CENTER
                Gravity.CENTER
            } }
            val subTitleGravity = when (element.tile?.description?.alignment) {
            Alignment.LEFT -> {
                Gravity.START
            }
            Alignment.RIGHT -> {
                Gravity.RIGHT
            }
            else -> { //CENTER
                Gravity.CENTER
            } }

            // The title is shown, tinted with the page accent colour and aligned only when visible
            // is exactly true; false or null leaves the layout's visibility and styling untouched.
            if(element.tile?.name?.visible == true) {
                titleView.visibility = View.VISIBLE
                titleView.setTextColor(ThemeColors.getInstance().pageAccentColor)
                titleView.gravity = titleGravity

            }
            // The subtitle follows the same rule, using the tile description instead of the name.
            if(element.tile?.description?.visible == true) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.setTextColor(ThemeColors.getInstance().pageAccentColor)
                subtitleView.gravity = subTitleGravity

            }
        }
    }

    // A ViewHolder that displays a Swimlane PageElement.
    inner class SwimlaneViewHolder(view: View, element: PageElement) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.textview_page_swimlane_title)
        val subtitleView = view.findViewById<TextView>(R.id.textview_page_swimlane_subtitle)
        /**
         * Kept as a field so onBindViewHolder can swap in a new element.
         */
        val swimlaneAdapter: SwimlaneAdapter

        init {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_page_swimlane)

            // Needs the same PageOnItemClickListener cast as the other nested adapters.
            swimlaneAdapter = SwimlaneAdapter(fragment, element, fragment as PageOnItemClickListener)
            // Items run horizontally from start to end, not reversed.
            recyclerView.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = swimlaneAdapter
            // Same alignment-to-gravity mapping as the grid holder, so a missing tile, name or
            // alignment falls to CENTER.
            val titleGravity = when (element.tile?.name?.alignment) {
                Alignment.LEFT -> {
                    Gravity.START
                }
                Alignment.RIGHT -> {
                    Gravity.RIGHT
                }
                else -> { //CENTER
                    Gravity.CENTER
                } }
                val subTitleGravity = when (element.tile?.description?.alignment) {
                Alignment.LEFT -> {
                    Gravity.START
                }
                Alignment.RIGHT -> {
                   Gravity.RIGHT
                }
                    else -> { //CENTER
                    Gravity.CENTER
                    } }

            // As in the grid holder, visibility, colour and gravity change only when the visible
            // flag is exactly true.
            if(element.tile?.name?.visible == true) {
                titleView.visibility = View.VISIBLE
                titleView.setTextColor(ThemeColors.getInstance().pageAccentColor)
                titleView.gravity = titleGravity

            }
            if(element.tile?.description?.visible == true) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.setTextColor(ThemeColors.getInstance().pageAccentColor)
                subtitleView.gravity = subTitleGravity

            }

        }
    }

    // A ViewHolder that displays a Synopsis PageElement.
    inner class SynopsisViewHolder(view: View, element: PageElement) : RecyclerView.ViewHolder(view) {

        /**
         * Text, colour and alignment are set once here and never rebound, which holds because each
         * position has its own view type. Unlike the grid and swimlane holders, this reads the
         * element's own name and description rather than the tile and collection.
         */
        init {
            val titleView = view.findViewById<TextView>(R.id.textview_synopsis_title)
            val descView = view.findViewById<TextView>(R.id.textview_synopsis_desc)
            titleView.text = element.name?.value
            descView.text = element.description?.value

            titleView.setTextColor(ThemeColors.getInstance().pageAccentColor)
            descView.setTextColor(ThemeColors.getInstance().pageAccentColor)
            // textAlignment is used instead of gravity; LEFT maps to TEXT_START and RIGHT to
            // TEXT_END, and a null alignment leaves the layout's value as is.
            when (element.name?.alignment){
                Alignment.LEFT -> {titleView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                Alignment.RIGHT -> {titleView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                Alignment.CENTER -> {titleView.textAlignment = View.TEXT_ALIGNMENT_CENTER}
                else -> {}
            }
            when (element.description?.alignment){
                Alignment.LEFT -> {descView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START}
                Alignment.RIGHT -> {descView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END}
                Alignment.CENTER -> {descView.textAlignment = View.TEXT_ALIGNMENT_CENTER}
                else -> {}
            }

        }

    }
}
