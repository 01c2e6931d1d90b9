/*
 * Robolectric tests for the search tab. After the splash has loaded the config, the fragment is
 * hosted in a plain FragmentActivity. Keys are clicked on its keypad one at a time, settling after
 * each one, and the grid's laid-out titles are polled until they equal the expected list. With an
 * empty keyword the grid shows a suggested collection. Clicking a result starts the product page,
 * or the collection page for a show, or the player when straight-to-feature is on.
 */
package app.search

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.search.page.SearchPageFragment
import app.util.AppConfigHelper
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.sky.news.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.AppTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application
    /**
     * The fragment's current root view; it has to be reassigned whenever the fragment builds its
     * view again, because the old view is no longer attached.
     */
    private lateinit var page: View

    /** Loads the config through the splash, then hosts the search tab as home's pager does. */
    private fun openSearch(): SearchPageFragment {
        AppTestSupport.startThroughSplash(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = SearchPageFragment()
        // commitNow() runs the transaction synchronously, so requireView() can be called on the
        // next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        page = search.requireView()
        return search
    }

    /**
     * A getter, so every read searches the current page and follows a rebuilt view.
     */
    private val grid get() = page.findViewById<RecyclerView>(R.id.recycler_view_search_page_grid)

    /**
     * childCount counts only the grid rows laid out at that moment, not the adapter's items, so
     * the comparison covers the visible rows.
     */
    private fun titles() = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.textview_component_title).text.toString() }

    /** Waits until the grid shows these titles (each key press searches, answers arrive in turn). */
    private fun showing(vararg expected: String) = AppTestSupport.waitFor { grid.visibility == View.VISIBLE && titles() == expected.toList() }

    /**
     * Each character has to match exactly one keypad button's text; single() throws if there is no
     * such button or more than one.
     */
    private fun type(keys: String) = keys.forEach { key ->
        val keypad = page.findViewById<android.widget.GridLayout>(R.id.gridlayout_keypad)
        (0 until keypad.childCount).map { keypad.getChildAt(it) as Button }.single { it.text == key.toString() }.performClick()
        AppTestSupport.settle() // typed at a person's pace: each answer arrives before the next key
    }

    @Test
    fun aKeywordShowsTheMatchingProductsAndCollectionsAndAClickOpensThem() {
        val search = openSearch()
        showing("The Long Harbour", "Night Signal", "Quiet Fields") // the suggested collection
        // Its view built again (back on the tab), the page works in the new view
        search.parentFragmentManager.beginTransaction().detach(search).commitNow()
        search.parentFragmentManager.beginTransaction().attach(search).commitNow()
        // After the re-attach the fragment has a new view, so page is read again before further
        // lookups.
        page = search.requireView()
        showing("The Long Harbour", "Night Signal", "Quiet Fields")

        type("harbour")
        // The result order is the matching products followed by the matching collection.
        showing("The Long Harbour", "Harbour Regatta Live", "Harbour Lights")

        grid.getChildAt(0).performClick()
        val product = shadowOf(app).nextStartedActivity
        assertEquals("com.bramedor.falconheavy.tv.product.view.ProductPageActivity", product.component!!.className)
        // The product page receives the clicked item as a Product under EXTRA_COLLECTIONPRODUCT.
        assertEquals("m1", (product.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
        // The third result is a show, so the collection page opens instead of the product page.
        grid.getChildAt(2).performClick()
        val show = shadowOf(app).nextStartedActivity
        assertEquals("com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity", show.component!!.className)
        assertEquals("show-1", (show.getSerializableExtra("EXTRA_COLLECTION") as Collection).id)
    }

    @Test
    fun noMatchShowsNoResultsAndAnEmptyKeywordBringsBackTheSuggestions() {
        openSearch()
        showing("The Long Harbour", "Night Signal", "Quiet Fields")
        type("q")
        type("z")
        // With "qz" nothing matches, and a no-results label takes the grid's place.
        AppTestSupport.waitFor { page.findViewById<View>(R.id.search_page_grid_no_results).visibility == View.VISIBLE }
        assertEquals("No results", page.findViewById<TextView>(R.id.search_page_grid_no_results).text.toString())
        assertEquals(View.GONE, grid.visibility)

        page.findViewById<Button>(R.id.button_delete_search_page_keypad).performClick() // "q" still matches Quiet Fields
        showing("Quiet Fields")
        // Deleting the last character empties the keyword, and the suggestions come back.
        page.findViewById<Button>(R.id.button_delete_search_page_keypad).performClick()
        assertEquals("", page.findViewById<TextView>(R.id.textview_search_keyword).text.toString())
        showing("The Long Harbour", "Night Signal", "Quiet Fields")
    }

    @Test
    fun straightToFeaturePlaysTheFeatureFromTheSavedPosition() {
        openSearch()
        val config = AppConfigHelper.currentConfig!!
        // Turning on straightToFeature makes a result click start the player directly instead of
        // the product page.
        AppConfigHelper.currentConfig = config.copy(page = config.page!!.copy(straightToFeature = true))
        showing("The Long Harbour", "Night Signal", "Quiet Fields")
        grid.getChildAt(0).performClick()

        var play: Intent? = null
        // nextStartedActivity removes what it returns, so the first intent found is kept.
        AppTestSupport.waitFor { play = shadowOf(app).nextStartedActivity; play != null }
        assertEquals("com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity", play!!.component!!.className)
        assertEquals("m1", play!!.getStringExtra("EXTRA_VIDEO_PRODUCT_ID"))
        assertEquals(ProductMediaStream.Format.DASH, play!!.getSerializableExtra("EXTRA_VIDEO_STREAM_TYPE"))
        // The player gets the feature's DASH manifest rather than the trailer.
        assertEquals(Uri.parse("https://media.example/m1/feature/manifest.mpd"), play!!.getParcelableExtra<Uri>("EXTRA_VIDEO_URI"))
        assertEquals(1530.0, play!!.getDoubleExtra("EXTRA_FEATURE_START_POSITION", -1.0), 0.0) // progress PT25M30S
        AppConfigHelper.currentConfig = config
    }
}
