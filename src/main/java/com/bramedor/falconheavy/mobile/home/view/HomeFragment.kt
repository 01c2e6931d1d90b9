/*
 * Home screen fragment that hosts a tab layout over a pager of sections. Once the view exists, it
 * starts a TopMenuPresenter with this fragment as HomeCallbacks plus a DialogHost. The callbacks
 * applyTheme and setSections then style the tabs and fill the pager.
 */
package com.bramedor.falconheavy.mobile.home.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sky.news.androidtv.R
import databinding.FragmentHomeBinding
import app.dialog2.DialogHost
import home.HomeCallbacks
import menu.presenter.TopMenuPresenter
import pager.HomePagerAdapter
import app.theme.ThemeColors

class HomeFragment: Fragment(), HomeCallbacks {

    var binding: FragmentHomeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        binding = FragmentHomeBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TopMenuPresenter(this,
            DialogHost(this, context)
        ).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the destroyed view hierarchy is not retained. Because applyTheme and
        // setSections dereference binding with !!, they must only run between onCreateView and
        // onDestroyView.
        binding = null
    }

    override fun hideError() {}

    override fun hideProgress() {}

    override fun applyTheme() {
        binding!!.apply {
            tabLayout.setBackgroundColor(
                Color.parseColor(ThemeColors.getInstance().theme?.sections?.header?.background ?: "#FFFFFF"))
            tabLayout.setSelectedTabIndicatorColor(ThemeColors.getInstance().headerFeatureColorAlt())

            tabLayout.setTabTextColors(
                Color.parseColor(ThemeColors.getInstance().theme?.sections?.header?.a ?: "#E8E8E8"),
                ThemeColors.getInstance().headerFeatureColorAlt()
            )
        }
    }

    override fun setSections(sections: ArrayList<*>) {
        binding!!.apply {
            pager.adapter = HomePagerAdapter(childFragmentManager, sections)
            // Tabs are built from the pager adapter's pages, so the adapter has to be set first.
            tabLayout.setupWithViewPager(pager)
        }
    }
}
