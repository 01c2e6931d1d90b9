/*
 * Checks the collection page and the collection grid's tiles. The first test fetches a collection
 * through ProductRepository and opens CollectionPageActivity with it. It checks the header and the
 * three laid-out rows, and that clicking a row starts the product page with that product. The
 * second test rebinds one grid view holder to different children, to prove no detail is left over
 * from the last bind. It also pins the time zone and SDK level to check relative-time wording.
 */
package app.collection2

import android.app.Application
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.repository2.ProductRepository
import app.util.LabelCache
import app.util.RelativeDateFormatter
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.ElementVisibility
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.PageVisibility
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import com.bramedor.falconheavy.webservice.network.Success
import com.sky.news.androidtv.R
import listeners.CollectionGridAdapter
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import page.ChildSelectionListener
import support.AppTestSupport
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CollectionPageTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Test
    fun collectionPageShowsItsChildrenAndAClickOpensOne() {
        AppTestSupport.startThroughSplash(app)
        var collection: Collection? = null
        // The cast assumes success, and single requires exactly one collection in the answer.
        ProductRepository().fetchCollections(listOf("col-featured")) { collection = (it as Success).value.single() }
        AppTestSupport.waitFor { collection != null }

        // The collection travels to the page as an intent extra.
        val intent = Intent(app, CollectionPageActivity::class.java).putExtra("EXTRA_COLLECTION", collection)
        val page = Robolectric.buildActivity(CollectionPageActivity::class.java, intent).setup().get()
        assertEquals("Featured", page.binding.title.text.toString())
        assertEquals("Hand-picked", page.binding.description.text.toString())
        val row = page.binding.swimlanes
        AppTestSupport.waitFor { row.adapter?.itemCount == 3 }
        // The RecyclerView creates child views only when laid out, so it is measured and laid out
        // at screen size before reading rows.
        row.measure(960, 540); row.layout(0, 0, 960, 540)
        val titles = (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.textview_component_title).text.toString() }
        assertEquals(listOf("The Long Harbour", "Harbour Lights", "Harbour Regatta Live"), titles)

        row.getChildAt(0).performClick()
        // The click's intent is read from the shadow application rather than by starting the
        // activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        // The product is passed as a Serializable extra, here the first child, m1.
        assertEquals("m1", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
        AppTestSupport.waitFor { !LabelCache.fetchScheduled } // the collection's label has loaded
    }

    @Test
    fun aReusedGridTileShowsOnlyItsNewChildsDescriptionPublishedTimeAndRating() {
        AppTestSupport.startThroughSplash(app) // age ratings and texts
        var collections: List<Collection>? = null
        var product: Product? = null
        // The destructuring below takes featured and show from the answer in the order they were
        // asked for.
        ProductRepository().fetchCollections(listOf("col-featured", "show-1")) { collections = (it as Success).value }
        ProductRepository().fetchProduct("m1", false, false) { product = (it as Success).value }
        AppTestSupport.waitFor { collections != null && product != null }
        val (featured, show) = collections!!
        // Position 1 of featured now carries a show collection instead of a product.
        featured.children!![1].collection = show
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A view-less Fragment is enough to serve as the adapter's host.
        val fragment = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        val shown = PageVisibility(alignment = Alignment.LEFT, visible = true)
        // Published and age rating are switched on in the tile, so those views may show when the
        // child has values.
        val tile = Tile(shown, shown, ImageConfig(), published = ElementVisibility(true), ageRating = ElementVisibility(true))
        val grid = CollectionGridAdapter(fragment, PageElement(PageElementType.GRID, null, null, "", null, tile, null, featured),
            object : ChildSelectionListener {
                override fun onChildClicked(child: CollectionChild, tile: Tile?) {}
                override fun onEpisodeFocused(episode: CollectionChild) {}
            })
        // One holder is reused for every bind, as a recycled tile would be.
        val holder = grid.onCreateViewHolder(FrameLayout(host), 0) as CollectionGridAdapter.ItemViewHolder
        // binds the one holder to a position (with this product) and gives the description, published and rating shown
        fun bind(position: Int, child: Product? = null): List<String?> {
            child?.let { featured.children!![position].product = it }
            grid.onBindViewHolder(holder, position)
            return listOf(holder.descriptionView, holder.publishedView, holder.ageRatingView).map { v -> v.text.toString().takeIf { v.visibility == View.VISIBLE } }
        }
        // Saved so finally can restore it. When the UTC hour is below 12, GMT+06:00 keeps the
        // local hour below 18, e.g. 11:55 UTC is 17:55. Otherwise GMT-06:00 applies, e.g. 12:05
        // UTC is 06:05. Either way ten minutes earlier falls on the same local day.
        val zone = TimeZone.getDefault()
        // a device zone away from UTC, at a time of day where ten minutes back is the same day there
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour < 12) "GMT+06:00" else "GMT-06:00"))
        try {
            // Published 600 seconds ago as an ISO-8601 instant to the second, which reads as "10
            // minutes ago".
            val recent = product!!.copy(published = Instant.now().minusSeconds(600).truncatedTo(ChronoUnit.SECONDS).toString())
            val bare = product!!.copy(shortDescription = null, published = null, ageRating = null)
            // Bare, full, then bare again: each bind clears what the previous child showed.
            assertEquals(listOf(null, null, null), bind(0, bare))
            assertEquals(listOf("A fisherman's last season.", "10 minutes ago", "12"), bind(0, recent))
            assertEquals(listOf(null, null, null), bind(0, bare))
            bind(0, recent)
            // After a full product, the show leaves the description visible but empty and hides
            // published and rating.
            assertEquals(listOf("", null, null), bind(1)) // a show has none of a product's details
        } finally {
            TimeZone.setDefault(zone)
        }

        // Before Android 8 the calendar fallback counts across month ends and leap days as Period does
        val sdk = Build.VERSION.SDK_INT
        // SDK level 25 is below Android 8, which forces the calendar fallback. It is restored in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
        try {
            val ago = { from: GregorianCalendar, to: GregorianCalendar -> RelativeDateFormatter.formatRelativeTime(from.time, to.time) }
            // Months are zero-based: 28 January to 3 February 2024 is 3 days to the month end plus
            // 3, which gives 6 days.
            assertEquals("6 days ago", ago(GregorianCalendar(2024, 0, 28), GregorianCalendar(2024, 1, 3)))
            // Ten March 2024 to 5 March 2025 is five days short of a year, so it counts as 11
            // months. The same day a year on gives 1 year.
            assertEquals("11 months ago", ago(GregorianCalendar(2024, 2, 10), GregorianCalendar(2025, 2, 5)))
            assertEquals("1 year ago", ago(GregorianCalendar(2024, 2, 10), GregorianCalendar(2025, 2, 10)))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
