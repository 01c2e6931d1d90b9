/*
 * Drives the app end to end under Robolectric on a 960 by 540 landscape television screen. Each
 * test goes through splash via AppTestSupport, follows the intent it produces into HomeActivity,
 * and polls with waitFor for fragments and views that fill in asynchronously. State shared between
 * tests lives in AppTestSupport's api data and the default TimeZone, so tests that change either
 * put it back in finally, and settle runs after every test.
 */
package home

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.PageCarouselPresenter
import app.contributor.PageSwimlanePresenter
import app.home.HomeActivity
import app.infopage.InfoPageFragment
import app.navigation2.Navigation
import app.navigation2.PageElementTrack
import app.navigation2.PageTrack
import app.repository2.ProductRepository
import app.swimlane2.TileRowPresenter
import app.util.AppConfigHelper
import app.util.LabelCache
import app.util.RelativeDateFormatter
import com.google.gson.JsonObject
import com.bramedor.falconheavy.module.base.layout.FHLabel
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ElementVisibility
import com.bramedor.falconheavy.module.page.entity.Extend
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.PageVisibility
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.ProgressBar
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.webservice.network.Success
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R
import home.view.HomeFragment2
import interactor.CollectionInteractor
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
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeTest {
    /**
     * Runs after every test, and is also called mid-test before the api data is edited.
     */
    @After
    fun settle() = AppTestSupport.settle()

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Splash loads everything from the API stand-in and hands over to home, as the app does. */
    private fun home(): HomeActivity {
        // The intent splash produces must name HomeActivity, and that same intent then builds the
        // activity so that any extras it carries are delivered.
        val next = AppTestSupport.startThroughSplash(app)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** Home's own page, once its view is there. */
    private fun homePage(activity: HomeActivity): PageFragment {
        // Waits until HomeFragment2's child manager holds the page-home PageFragment with a
        // created view. single fails if there are zero such fragments or more than one.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        AppTestSupport.waitFor { home.childFragmentManager.fragments.any { it is PageFragment && it.pageId == "page-home" && it.view != null } }
        return home.childFragmentManager.fragments.filterIsInstance<PageFragment>().single { it.pageId == "page-home" }
    }

    /**
     * Collects every descendant of the given class depth first, each parent before its children,
     * in child order.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val v = getChildAt(it)
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) + ((v as? ViewGroup)?.all(type) ?: emptyList())
    }

    @Test
    fun homeShowsMenuTabsAndFlexRowsAndATileOpensItsProduct() {
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs arrive asynchronously, so waitFor polls until all four exist.
        AppTestSupport.waitFor { tabs.tabCount == 4 }
        // Account and Search tabs, each with its name, in front of the server's menu; the first content tab is selected
        assertEquals(listOf("Account", "Search", "Home", "About"), (0 until 4).map { tabs.getTabAt(it)!!.text?.toString() })
        // Position 2 is Home, the first tab after Account and Search.
        assertEquals(2, tabs.selectedTabPosition)

        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        // The view built again shows the menus again: same icons, and the first content tab selected
        activity.supportFragmentManager.beginTransaction().detach(home).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(home).commitNow()
        val again = activity.findViewById<TabLayout>(R.id.tab_layout)
        AppTestSupport.waitFor { again.tabCount == 4 }
        assertEquals(2, again.selectedTabPosition)
        assertNotNull(again.getTabAt(1)!!.icon)

        val page = home.childFragmentManager.fragments.filterIsInstance<PageFragment>().single { it.pageId == "page-home" }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_page)
        // Waits until the swimlane grid exists and has laid out at least one tile.
        AppTestSupport.waitFor { rows.findViewById<View>(R.id.horizontal_grid_view_page_swimlane)?.let { (it as ViewGroup).childCount > 0 } == true }
        val swimlane = rows.findViewById<HorizontalGridView>(R.id.horizontal_grid_view_page_swimlane)
        assertEquals("Movies", (swimlane.parent as View).findViewById<TextView>(R.id.textview_page_swimlane_title).text.toString())
        val titles = swimlane.all(TextView::class.java).filter { it.id == R.id.textview_component_title }.map { it.text.toString() }
        // take(titles.size) allows for only the tiles that fit on screen being laid out, while
        // still fixing their order.
        assertEquals(listOf("The Long Harbour", "Night Signal", "Quiet Fields").take(titles.size), titles)
        // The xlarge carousel's tiles are 300dp wide, and the page's elements, with their collections, pass through a Bundle
        assertEquals(300.0, page.elements!!.first { it.type == PageElementType.CAROUSEL }.tile!!.image!!.itemWidth, 0.0)
        val bundle = Bundle().apply { putSerializable("elements", ArrayList(page.elements!!)) }
        // Writing the bundle to a Parcel forces Java serialization of every element and nested
        // collection, so any field that cannot be serialized throws here.
        Parcel.obtain().run { bundle.writeToParcel(this, 0); recycle() }

        // Child 1 is the second tile, which must open the product with id m2.
        swimlane.getChildAt(1).performClick()
        // Robolectric records the started intent instead of launching the activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.bramedor.falconheavy.tv.product.view.ProductPageActivity", opened.component!!.className)
        assertEquals("m2", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
    }

    @Test
    fun aReboundTileShowsOnlyItsOwnPublishedDateAgeRatingYearProgressAndPicture() {
        val activity = home()
        val page = homePage(activity)
        var product: Product? = null
        var show: Collection? = null
        // Both loads answer through callbacks. The variables are filled there and polled just
        // below.
        CollectionInteractor.loadProducts(listOf("m1"), false, false, false) { product = (it as Success).value.single() }
        ProductRepository().fetchCollections(listOf("show-1")) { show = (it as Success).value.single() }
        AppTestSupport.waitFor { product != null && show != null }

        // The current default zone is saved so that finally can restore it for later tests.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) // a device outside UTC, the API's zone
        try {
            // Truncating to seconds keeps the ISO string free of fractions. Two hours back gives a
            // relative time the formatter will word.
            val published = Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
            // full carries every optional field a tile can show, bare has them all cleared, and
            // collection is a child that is not a product.
            val full = CollectionChild(CollectionChild.CollectionChildClassification.PRODUCT, "m1", product!!.copy(
                published = published.toString(), extend = Extend(null, null, VideoProgress("PT25M30S", "PT1H42M", 25), null, null)))
            val bare = CollectionChild(CollectionChild.CollectionChildClassification.PRODUCT, "m1",
                product!!.copy(published = null, ageRating = null, released = null, extend = null))
            val collection = CollectionChild(CollectionChild.CollectionChildClassification.COLLECTION, "show-1", collection = show)
            val shown = PageVisibility(alignment = Alignment.LEFT, visible = true)
            // The element marks every optional tile field as visible, so each view's visibility
            // depends only on the item that is bound.
            val element = PageElement(PageElementType.SWIMLANE, null, null, description = null, navigationIndicators = null,
                tile = Tile(shown, shown, ImageConfig(), published = ElementVisibility(true), ageRating = ElementVisibility(true),
                    releaseDate = ElementVisibility(true), progressBar = ProgressBar(true)))
            val track = PageTrack("page-home", PageType.FLEX)
            val carousel = PageCarouselPresenter(page, element, page, track, PageElementTrack(0, PageElementType.CAROUSEL, ""))
            // The swimlane-style presenters share these ids and add a progress bar, while the
            // carousel uses its own ids and has no bar.
            val swimlane = listOf(R.id.textview_component_published, R.id.textview_component_ageRating, R.id.textview_component_year)
            for ((presenter, ids) in listOf(
                carousel to listOf(R.id.textview_published_page_carousel, R.id.textview_ageRating_page_carousel, R.id.textview_releaseYear_page_carousel),
                TileRowPresenter(page, element, page, track, null) to swimlane + R.id.progress_bar_component_item,
                PageSwimlanePresenter(activity, element, page) to swimlane + R.id.progress_bar_component_item)) {
                val holder = presenter.onCreateViewHolder(FrameLayout(activity))
                val views = ids.map { holder.view.findViewById<View>(it) }
                // Each presenter is bound to full before each of the two other items, so every
                // rebind starts with all the views shown.
                for (next in listOf(bare, collection)) {
                    presenter.onBindViewHolder(holder, full)
                    // The expected time comes from the same formatter the app uses, so the check
                    // does not rest on its wording. The ids are ordered published, age rating,
                    // year, and progress bars are dropped by the TextView filter.
                    assertEquals(listOf(RelativeDateFormatter.formatRelativeTime(Date.from(published), Date()), "12", "2023"),
                        views.filterIsInstance<TextView>().map { it.text.toString() })
                    assertTrue(views.all { it.visibility == View.VISIBLE })
                    // Rebound to an item without them, the view shows none of the previous item's
                    presenter.onBindViewHolder(holder, next)
                    assertTrue(views.all { it.visibility == View.GONE })
                }
            }

            // A picture still loading when its carousel tile is unbound does not land on the item bound next
            val holder = carousel.onCreateViewHolder(FrameLayout(activity)) as PageCarouselPresenter.CarouselViewHolder
            // The picture is an inline data URI, so loading it needs no network fetch.
            val picture = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
            carousel.onBindViewHolder(holder, CollectionChild(CollectionChild.CollectionChildClassification.PRODUCT, "m1",
                product!!.copy(image = null, images = product!!.images!!.copy(thumbnail = picture))))
            // The holder is unbound while the picture may still be loading.
            carousel.onUnbindViewHolder(holder)
            carousel.onBindViewHolder(holder, bare) // the stand-in serves no picture for it
            // This polls until a two-second deadline passes, giving a late image load time to land
            // on the holder.
            val end = System.nanoTime() + 2_000_000_000
            AppTestSupport.waitFor { System.nanoTime() > end }
            // A ColorDrawable background means the thumbnail still shows a plain colour and not
            // the earlier item's picture.
            assertTrue(holder.thumbnail!!.background is ColorDrawable)
        } finally {
            // The zone is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun infoPageShowsItsColumnsAndLabelsAndSpeedBumpFollowTheirRules() {
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        AppTestSupport.waitFor { tabs.tabCount == 4 }
        // Position 3 is About, whose content is an InfoPageFragment.
        tabs.getTabAt(3)!!.select()
        AppTestSupport.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().childFragmentManager.fragments.any { it is InfoPageFragment && it.view != null } }
        val info = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().childFragmentManager.fragments.filterIsInstance<InfoPageFragment>().single()
        val columns = info.requireView().findViewById<LinearLayout>(R.id.linearlayout_vertical_view)
        // The three columns fill in asynchronously.
        AppTestSupport.waitFor { columns.childCount == 3 }
        // image, markdown text and QR code; the 1:2 column ratio gives the text twice the image's width
        val (image, text, qr) = (0 until 3).map { columns.getChildAt(it) }
        assertTrue(image is ImageView && qr is ImageView && text is TextView)
        assertEquals("Falcon Heavy brings films and series to your TV.", (text as TextView).text.toString())
        // A tolerance of 0.05 allows for rounding when the widths become whole pixels.
        assertEquals(2.0, text.layoutParams.width.toDouble() / image.layoutParams.width, 0.05)
        assertNotNull((qr as ImageView).drawable)

        // A label loaded from the API becomes a tile badge: text in the label's colours, on the left
        var label: Label? = null
        LabelCache.loader.getLabel("lbl-new") { label = it }
        AppTestSupport.waitFor { label != null }
        val badge = activity.layoutInflater.inflate(R.layout.item_page_grid_view, null).findViewById<FHLabel>(R.id.label_tile)
        badge.setLabelData(label)
        assertEquals("New", badge.findViewById<TextView>(R.id.fh_label_text).text.toString())
        // Opaque white as a signed int, which is -1.
        assertEquals(0xFFFFFFFF.toInt(), badge.findViewById<TextView>(R.id.fh_label_text).currentTextColor)
        assertEquals("left", badge.config.dimensions.alignment)

        // A label batch the API fails answers without the label and ends the fetch cycle
        AppTestSupport.settle()
        // data() returns the live JSON the api serves from, so edits here affect the next request
        // and are undone in finally.
        val data = AppTestSupport.api.data()
        // The removed labels are kept so that they can be put back.
        val labels = data.remove("labels")
        data.addProperty("labels", "unreadable") // the stand-in then answers label requests with a server error
        try {
            var answered = false
            // answered turns true only when the callback receives null.
            LabelCache.loader.getLabel("lbl-unlisted") { answered = it == null }
            AppTestSupport.waitFor { answered }
            AppTestSupport.waitFor(2) { !LabelCache.fetchScheduled }
        } finally {
            // Restored in finally so that later tests see the labels again.
            data.add("labels", labels)
        }

        // "session" frequency: one speed bump per session
        assertEquals("session", AppConfigHelper.speedBumpFrequency)
        // The first call uses up the session's speed bump, whatever it returns, so the second call
        // must report that none is needed.
        Navigation.isSpeedBumpRequired()
        assertFalse(Navigation.isSpeedBumpRequired())
    }

    @Test
    fun aGridTileShowsTheTimeSinceItsUtcPublishedTime() {
        val data = AppTestSupport.api.data()
        // The element at index 2 of the first page holds the tile settings edited here.
        val tile = data.getAsJsonArray("pages")[0].asJsonObject.getAsJsonArray("elements")[2].asJsonObject.getAsJsonObject("tile")
        val episode = data.getAsJsonArray("products").map { it.asJsonObject }.single { it["id"].asString == "e1" }
        // The original value is kept so that finally can restore it.
        val published = episode["published"]
        val zone = TimeZone.getDefault()
        // Turns on the published field for that element's tiles.
        tile.add("published", JsonObject().apply { addProperty("visible", true) })
        // Ten minutes before now, at whole seconds, as an ISO instant in UTC with a trailing Z.
        episode.addProperty("published", Instant.now().minusSeconds(600).truncatedTo(ChronoUnit.SECONDS).toString())
        // a device zone away from UTC, at a time of day where ten minutes back is the same day there
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour < 12) "GMT+06:00" else "GMT-06:00"))
        try {
            // Home starts only after the data and zone changes, so the page loads with both in
            // place.
            val page = homePage(home())
            val rows = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_page)
            // Each poll scrolls to the last row so that the grid, lower on the page, gets laid
            // out.
            AppTestSupport.waitFor {
                rows.adapter?.let { rows.scrollToPosition(it.itemCount - 1) }
                (rows.findViewById<ViewGroup>(R.id.gridlayout_page_grid)?.childCount ?: 0) > 0
            }
            val first = rows.findViewById<ViewGroup>(R.id.gridlayout_page_grid).getChildAt(0)
            assertEquals("The Storm", first.findViewById<TextView>(R.id.textview_component_title).text.toString())
            // A time ten minutes back in UTC must read "10 minutes ago" under a zone six hours
            // away. For example, at 09:00 UTC the device is at 15:00 in GMT+06:00, and the
            // published time must still come out as 14:50 there, not six hours off.
            assertEquals("10 minutes ago", first.findViewById<TextView>(R.id.textview_component_published).text.toString())
        } finally {
            // Undoes both JSON edits and the zone so that later tests see the original data.
            tile.remove("published")
            episode.add("published", published)
            TimeZone.setDefault(zone)
        }
    }
}
