package home.view

import com.google.android.material.tabs.TabLayout

/**
 * What the account page reads of the home screen that hosts it (HomeFragment2): its tab bar and the
 * index of the first content tab after the leading icon tabs.
 */
interface HomeTabs {
    val tabLayout: TabLayout
    /**
     * With two leading icon tabs this is 2, so content position 0 is tab 2.
     */
    val tabOffset: Int
}
