/*
 * Runs the TV home screen: a tab strip bound to a pager of page fragments, where the chosen tab
 * gets a coloured outer-rectangle background. onViewCreated starts a TopMenuPresenter and asks it
 * to load menus. showMenus, the HomeView callback that receives those menus, builds the pager,
 * puts icons on the leading tabs and selects the default tab. applyTheme colours the header and
 * adds a listener that keeps selectedTab and the highlight in step. The binding exists only
 * between onCreateView and onDestroyView, and most methods dereference it with !!, so they must
 * run inside that window.
 */
package home.view

import app.util.AppConfigHelper
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.home.entity.TopMenu
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R
import d3.HomeBinding
import app.theme.ThemeColors
import k4.HomePresenter
import k4.HomeView
import menu.presenter.TopMenuPresenter
import sourcepoint.SourcePointNavigator
import app.navigation2.Analytics
import app.navigation2.Analytics.Event as NavigationEvent
import u5.HomePagerAdapter
import page.PageFragment

class HomeFragment2: Fragment(), HomeView, HomeTabs {
    var binding: HomeBinding? = null
    private var presenter: HomePresenter? = null
    /**
     * Position of the current tab. It starts at 1, the first content tab after one leading icon
     * tab, and the applyTheme listener rewrites it.
     */
    private var selectedTab:Int=1
    /**
     * Set to the position of the tab most recently left.
     */
    private var unselectedTab:Int=0

    /**
     * Count of leading icon tabs before the content tabs, either 1 or 2 in the code shown.
     */
    override var tabOffset:Int = 1
    /**
     * Throws once binding is cleared in onDestroyView.
     */
    override val tabLayout get() = binding!!.tabLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tv_fragment_home, container, false)
        binding = HomeBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // start() runs before loadMenus, so the presenter is started before any menu request.
        val topMenuPresenter = TopMenuPresenter(this,SourcePointNavigator(this, context))
        presenter = topMenuPresenter
        topMenuPresenter.start()
        presenter?.loadMenus(context)
        // An empty state set matches every view state, so elevation stays at 0.1f whatever state
        // the app bar is in.
        binding!!.appBarLayout.stateListAnimator = StateListAnimator().apply {
            addState(intArrayOf(), ObjectAnimator.ofFloat(binding!!.appBarLayout, "elevation", 0.1f))
        }
        // Reselecting a tab moves focus into the pager and highlights the selected tab
        binding!!.tabLayout.addOnTabSelectedListener(
            object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                }
                // Highlights the stored selectedTab rather than the reselected tab's own position.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    binding!!.pager.requestFocus()
                    onMenuSelected(selectedTab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    unselectedTab = tab.position
                }
            }
        )
    }
    fun onMenuSelected(position: Int) {
        val selected = resources.getDrawable(R.drawable.tab_bgselected) as LayerDrawable
        val wrapper = selected.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
        wrapper.setColor(Color.parseColor("#808080"))
        (binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(position).background = wrapper
        val data = Bundle()
        // menus is indexed by tab position directly; while menus is null the event is still sent,
        // with an empty bundle.
        if (menus != null) {
            menus!![selectedTab].apply {
                data.putString("pageId",pageId)
                data.putString("pageType",pageType.name)
            }
        }
        Analytics.track(NavigationEvent.menuLinkClicked, data)
    }
    private var menus: List<TopMenu>? = null

    override fun showMenus(menus: ArrayList<TopMenu>) {
        // Requiring tabOffset == 1 means a second showMenus call does not shift the offsets again.
        if(AppConfigHelper.instanceLazy.instance.isSearchEnabled && tabOffset == 1){
            // Enabling search puts an extra tab in front, so the first content tab moves from
            // index 1 to 2 and the default selection moves with it, once.
            tabOffset++
            selectedTab++
        }
        this.menus = menus
        binding!!.pager.adapter = HomePagerAdapter(childFragmentManager, menus)
        // setupWithViewPager rebuilds the tabs from the adapter, so icons can only be set after
        // this call.
        binding!!.tabLayout.setupWithViewPager(binding!!.pager)
        // With two leading tabs, tab 0 is account or settings and tab 1 is search. With one, tab 0
        // takes search if enabled, otherwise account or settings.
        if(tabOffset == 2){
             binding!!.tabLayout.getTabAt(0)?.setIcon(if (AppConfigHelper.instanceLazy.instance.isRegistrationEnabled) R.drawable.ic_account else R.drawable.ic_setting)
             binding!!.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_search)
        }else if(tabOffset==1){
            val drawableId = if (AppConfigHelper.instanceLazy.instance.isSearchEnabled) {
                R.drawable.ic_search
            } else if (AppConfigHelper.instanceLazy.instance.isRegistrationEnabled) {
                R.drawable.ic_account
            } else {
                R.drawable.ic_setting
            }
            binding!!.tabLayout.getTabAt(0)?.setIcon(drawableId)
        }
        binding!!.tabLayout.getTabAt(selectedTab)?.select()
    }

    override fun onLoadStart() = Unit
    override fun onLoadComplete() = Unit
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun applyTheme() {
        // Themes nothing once the view is destroyed.
        val binding = binding ?: return

        binding.loadingIndicator?.indeterminateTintList = ColorStateList.valueOf(
            ThemeColors.instanceLazy.instance.pageFeatureColorFallback()
        )
        binding.headerContainer.setBackgroundColor(
            ThemeColors.instanceLazy.instance.headerBackgroundColorCopy()
        )
        binding.tabLayout.setTabTextColors(
            ThemeColors.instanceLazy.instance.headerPrimaryColor(),
            ThemeColors.instanceLazy.instance.headerFeatureTextColor()
        )
        binding.tabLayout.setBackgroundColor(ThemeColors.instanceLazy.instance.headerBackgroundColorCopy())

        binding.tabLayout.setTabIconTint(
            ColorStateList.valueOf(ThemeColors.instanceLazy.instance.headerPrimaryColor())
        )
        // The safe casts leave wrapper null when there is no context, and then no highlight is
        // painted.
        val wrapper = (context?.let { resources?.getDrawable(R.drawable.tab_bgselected) } as? LayerDrawable)
            ?.findDrawableByLayerId(R.id.outerRectangle) as? GradientDrawable

        wrapper?.setColor(ThemeColors.instanceLazy.instance.headerFeatureColorDefault())
        // Falls back to tab 0 when there are not more tabs than leading icons. With tabOffset 2
        // and five tabs this gives 2; with only two tabs it gives 0.
        val indexToSelect = if((binding.tabLayout.getChildAt(0) as ViewGroup).childCount> tabOffset) tabOffset else 0
        val view = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(indexToSelect)

        view?.apply {
            background = wrapper
            requestFocus()
        }

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.view?.background = null
                    tab.icon?.clearColorFilter()
                }
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab gets the same default as indexToSelect above.
                    selectedTab = tab?.position ?: if((binding.tabLayout.getChildAt(0) as ViewGroup).childCount> tabOffset) tabOffset else 0
                    tab?.view?.background = wrapper
                    tab?.icon?.setColorFilter(
                        ThemeColors.instanceLazy.instance.headerFeatureTextColor(),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        )

        // Glide ties the logo load to this fragment's lifecycle.
        Glide.with(this)
            .load(ThemeColors.instanceLazy.instance.headerLogo())
            .into(binding.headerLogo)
    }
    /**
     * Repaints the tab at position. It scrolls that page's list to the top only when this tab has
     * focus and the app bar is not fully expanded.
     */
    fun scrollPagesToTop(position: Int) {
        val selected = resources.getDrawable(R.drawable.tab_bgselected) as LayerDrawable
        val wrapper = selected.findDrawableByLayerId(R.id.outerRectangle) as GradientDrawable
        wrapper.setColor(ThemeColors.instanceLazy.instance.headerFeatureColorDefault())
        // This local shadows the selectedTab field.
        val selectedTab = (binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(position)
        selectedTab.background = wrapper

           val selectedPageItem = if (selectedTab.isFocused) {
               // Fully expanded means bottom equals height. With height 200 and bottom 200 the
               // method returns. With bottom 120 it continues.
               val isExpanded = binding!!.appBarLayout.run { height - bottom == 0 }
               if (!isExpanded) {
                   menus?.get(position)?.pageId
               } else {
                   return
               }
           } else {
               return
           }

           val selectedItem = selectedPageItem

           // Only child PageFragments whose pageId matches are scrolled. A fragment whose view is
           // not created yet is skipped.
           childFragmentManager.fragments.filterIsInstance<PageFragment>()
               .filter { it.pageId == selectedItem }
           .forEach { pageFragment ->
               pageFragment.view?.let {
                   val recyclerView = it.findViewById<RecyclerView>(R.id.recycler_view_page)
                   if (recyclerView != null) {
                       (recyclerView).scrollToPosition(0)
                   }
               }
           }

    }
}
