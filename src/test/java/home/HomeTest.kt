package home

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeActivity
import app.infopage.InfoPageFragment
import app.navigation2.Navigation
import app.util.AppConfigHelper
import app.util.LabelCache
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.splash.entity.Label
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R
import home.view.HomeFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import page.PageFragment
import support.AppTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Splash loads everything from the API stand-in and hands over to home, as the app does. */
    private fun home(): HomeActivity {
        val next = AppTestSupport.startThroughSplash(app)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val v = getChildAt(it)
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) + ((v as? ViewGroup)?.all(type) ?: emptyList())
    }

    @Test
    fun homeShowsMenuTabsAndFlexRowsAndATileOpensItsProduct() {
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        AppTestSupport.waitFor { tabs.tabCount == 4 }
        // Account and Search tabs, each with its name, in front of the server's menu; the first content tab is selected
        assertEquals(listOf("Account", "Search", "Home", "About"), (0 until 4).map { tabs.getTabAt(it)!!.text?.toString() })
        assertEquals(2, tabs.selectedTabPosition)

        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PageFragment>().single { it.pageId == "page-home" }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_page)
        AppTestSupport.waitFor { rows.findViewById<View>(R.id.horizontal_grid_view_page_swimlane)?.let { (it as ViewGroup).childCount > 0 } == true }
        val swimlane = rows.findViewById<HorizontalGridView>(R.id.horizontal_grid_view_page_swimlane)
        assertEquals("Movies", (swimlane.parent as View).findViewById<TextView>(R.id.textview_page_swimlane_title).text.toString())
        val titles = swimlane.all(TextView::class.java).filter { it.id == R.id.textview_component_title }.map { it.text.toString() }
        assertEquals(listOf("The Long Harbour", "Night Signal", "Quiet Fields").take(titles.size), titles)
        // The xlarge carousel's tiles are 300dp wide, and the page's elements, with their collections, pass through a Bundle
        assertEquals(300.0, page.elements!!.first { it.type == PageElementType.CAROUSEL }.tile!!.image!!.itemWidth, 0.0)
        val bundle = Bundle().apply { putSerializable("elements", ArrayList(page.elements!!)) }
        Parcel.obtain().run { bundle.writeToParcel(this, 0); recycle() }

        swimlane.getChildAt(1).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.bramedor.falconheavy.tv.product.view.ProductPageActivity", opened.component!!.className)
        assertEquals("m2", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
    }

    @Test
    fun infoPageShowsItsColumnsAndLabelsAndSpeedBumpFollowTheirRules() {
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        AppTestSupport.waitFor { tabs.tabCount == 4 }
        tabs.getTabAt(3)!!.select()
        AppTestSupport.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().childFragmentManager.fragments.any { it is InfoPageFragment && it.view != null } }
        val info = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().childFragmentManager.fragments.filterIsInstance<InfoPageFragment>().single()
        val columns = info.requireView().findViewById<LinearLayout>(R.id.linearlayout_vertical_view)
        AppTestSupport.waitFor { columns.childCount == 3 }
        // image, markdown text and QR code; the 1:2 column ratio gives the text twice the image's width
        val (image, text, qr) = (0 until 3).map { columns.getChildAt(it) }
        assertTrue(image is ImageView && qr is ImageView && text is TextView)
        assertEquals("Falcon Heavy brings films and series to your TV.", (text as TextView).text.toString())
        assertEquals(2.0, text.layoutParams.width.toDouble() / image.layoutParams.width, 0.05)
        assertNotNull((qr as ImageView).drawable)

        // A label loaded from the API becomes a tile badge: text in the label's colours, on the left
        var label: Label? = null
        LabelCache.loader.getLabel("lbl-new") { label = it }
        AppTestSupport.waitFor { label != null }
        val badge = activity.layoutInflater.inflate(R.layout.item_page_grid_view, null).findViewById<FHLabel>(R.id.label_tile)
        badge.setLabelData(label)
        assertEquals("New", badge.findViewById<TextView>(R.id.fh_label_text).text.toString())
        assertEquals(0xFFFFFFFF.toInt(), badge.findViewById<TextView>(R.id.fh_label_text).currentTextColor)
        assertEquals("left", badge.config.dimensions.alignment)

        // "session" frequency: one speed bump per session
        assertEquals("session", AppConfigHelper.speedBumpFrequency)
        Navigation.isSpeedBumpRequired()
        assertFalse(Navigation.isSpeedBumpRequired())
    }
}
