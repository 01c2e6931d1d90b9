/*
 * Robolectric tests for the TV product page. Before each test the launch path runs and a user id
 * is stored. Each test then fetches a product or show through ProductRepository, opens the page
 * with it as a Serializable extra, and polls for views that load later before asserting. The tests
 * cover buttons and description text, the player intents that Watch and Trailer start, renting
 * through the billing manager, grouping of contributors in the presenter, and season switching. A
 * test that changes the shared AppConfigHelper.currentConfig puts it back afterwards.
 */
package app.product

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import app.repository2.ProductRepository
import app.result.ApiResult
import app.util.AppConfigHelper
import app.product.page.ProductPagePresenter
import com.bramedor.falconheavy.module.product.entity.ProductContributorPerson
import contract.ProductPageView
import datasource.ContributorSource
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import com.bramedor.falconheavy.webservice.network.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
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
class ProductPageTest {
    private val app get() = RuntimeEnvironment.getApplication() as Application

    /**
     * Goes through the splash so the config and lookups the page reads are present before any page
     * opens.
     */
    @Before
    fun loadAppData() {
        AppTestSupport.startThroughSplash(app)
        // commit() writes synchronously, unlike apply(), so the user id is already stored when the
        // page reads it.
        app.getSharedPreferences("SHARED_PREFERENCES", 0).edit().putString("PREFS_USER_ID", "user-1").commit()
    }

    /** Label loads the page started finish here, so none is left pending for the next test. */
    @After
    fun settle() = AppTestSupport.settle()

    /**
     * show=true asks fetchCollections for one id and takes its single collection, and false uses
     * fetchProduct with both flags true; any result other than Success fails the cast inside the
     * callback.
     */
    private fun fetch(id: String, show: Boolean = false): CollectionProduct {
        var result: CollectionProduct? = null
        if (show) ProductRepository().fetchCollections(listOf(id)) { result = (it as Success).value.single() }
        else ProductRepository().fetchProduct(id, true, true) { result = (it as Success).value }
        // The callbacks run later, so result is polled until one of them has set it.
        AppTestSupport.waitFor { result != null }
        return result!!
    }

    private fun open(item: CollectionProduct): ProductPageActivity {
        // The cast selects the Serializable overload of putExtra, which is the form in which the
        // page reads EXTRA_COLLECTIONPRODUCT.
        val intent = Intent(app, ProductPageActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", item as java.io.Serializable)
        return Robolectric.buildActivity(ProductPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun freeAndRentableProductsShowTitleButtonsAndPrice() {
        val free = open(fetch("m1"))
        // The trailer button becoming visible is used as the sign that the page has applied the
        // product.
        AppTestSupport.waitFor { free.getTrailerButton()!!.visibility == View.VISIBLE }
        assertEquals("The Long Harbour", free.getButtonBar()!!.title.text.toString())
        assertEquals(View.VISIBLE, free.getWatchButton()!!.visibility)
        assertEquals("Watch", free.getWatchButton()!!.buttonText)
        assertEquals(View.GONE, free.getRentButton()!!.visibility)
        // The description text is filled in after the buttons, so it gets its own wait.
        AppTestSupport.waitFor { free.getMessageView()!!.text.contains("Subtitles") }
        // The description's sections stand apart: advisory, audio, subtitles
        assertTrue(free.getMessageView()!!.text.contains("Mild language\n\nAudio\nEnglish\n\nSubtitles"))

        val config = AppConfigHelper.currentConfig!!
        // Nested data-class copies switch off only the Android purchase flag; everything else in
        // the config stays the same.
        AppConfigHelper.currentConfig = config.copy(purchase = config.purchase!!.copy(android = config.purchase!!.android.copy(enabled = false)))
        try {
            val rentable = open(fetch("m2"))
            // With that flag off, the rent button appears from the price band alone, whereas in
            // the billing test, with the flag on, it stays hidden.
            AppTestSupport.waitFor { rentable.getRentButton()!!.visibility == View.VISIBLE }
            assertEquals(View.GONE, rentable.getWatchButton()!!.visibility)
            assertEquals("Rent £3.49", rentable.getRentButton()!!.text.toString()) // 349 minor units of GBP
            // The page also keeps the price band it priced the rent button from.
            assertEquals("band-3", rentable.priceBandId)
        } finally {
            // Restored in finally, because the next test reads the same shared config.
            AppConfigHelper.currentConfig = config
        }
    }

    @Test
    fun watchStartsThePlayerWithTheFeatureStreamAndProgress() {
        val page = open(fetch("m1"))
        AppTestSupport.waitFor { page.getWatchButton()!!.visibility == View.VISIBLE }
        // The watch control is a wrapper view, so the click goes to its inner button.
        page.getWatchButton()!!.getButton().performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // inside the loop.
        AppTestSupport.waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals("com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity", started!!.component!!.className)
        val extras = started!!.extras!!
        assertEquals("m1", extras.getString("EXTRA_VIDEO_PRODUCT_ID"))
        assertEquals(Uri.parse("https://media.example/m1/feature/manifest.mpd"), extras.get("EXTRA_VIDEO_URI"))
        assertEquals(ProductMediaStream.Format.DASH, extras.get("EXTRA_VIDEO_STREAM_TYPE"))
        assertEquals("ent-m1", extras.getString("EXTRA_FEATURE_ENTITLEMENT_ID"))
        // The start position travels as seconds in a Double, here 1530.0.
        assertEquals(1530.0, extras.get("EXTRA_FEATURE_START_POSITION") as Double, 0.0) // PT25M30S
        assertEquals("stand-in-token-m1", (extras.get("EXTRA_FEATURE_LICENCE_HEADERS") as Map<*, *>)["X-Drm-Token"])
        assertEquals(true, extras.get("EXTRA_VIDEO_IS_FEATURE"))

        page.getTrailerButton()!!.performClick()
        // The trailer intent is read immediately, without polling, so it has to be queued by the
        // time performClick returns.
        val trailer = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("https://media.example/m1/trailer/master.m3u8"), trailer.extras!!.get("EXTRA_VIDEO_URI"))
        assertEquals(false, trailer.extras!!.get("EXTRA_VIDEO_IS_FEATURE"))
    }

    @Test
    fun rentGoesThroughBillingAndStaysUnpaidUntilAPurchaseIsReported() {
        val page = open(fetch("m2"))
        AppTestSupport.waitFor { page.getTrailerButton()!!.visibility == View.VISIBLE }
        // No Play Store here: the billing client never gets ready, so no rent option and no purchase.
        assertEquals(View.GONE, page.getRentButton()!!.visibility)
        // Gives the page the purchase options that a ready billing client would otherwise supply,
        // so the rent button has something to act on.
        page.setPurchaseOptions("band-3", page.purchaseType, "", "")
        page.getRentButton()!!.performClick()
        AppTestSupport.waitFor(2) { true }
        // Nothing about m2 may be recorded as a purchase and no activity may start while billing
        // is not ready.
        assertTrue(AppTestSupport.api.purchases().none { it.toString().contains("m2") })
        assertNull(shadowOf(app).nextStartedActivity)

        // A purchase that the store reports is registered with the API, after which the product is entitled.
        val billing = (page.presenter as app.product.page.ProductPagePresenter).billingManager
        // Response code 0 is the billing library's OK code.
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // The purchase JSON carries the token that the registration with the API is checked for
        // below.
        billing.onPurchasesUpdated(ok, listOf(Purchase("""{"purchaseToken":"token-m2","productId":"com.bramedor.band_3"}""", "sig")))
        // The watch button turning visible shows that the page now treats the product as entitled.
        AppTestSupport.waitFor { page.getWatchButton()!!.visibility == View.VISIBLE }
        assertTrue(AppTestSupport.api.purchases().any { it.toString().contains("token-m2") })
    }

    @Test
    fun contributorsAreGroupedUnderTheirPersonTypesNames() {
        val page = open(fetch("m1"))
        var groups: List<ProductContributorPerson>? = null
        // The view delegates every ProductPageView call to the real page except setContributors,
        // which captures the groups the presenter produces.
        val view = object : android.app.Activity(), ProductPageView by page {
            init { attachBaseContext(page) } // billing connects on it, as on the page
            override fun setContributors(contributors: List<ProductContributorPerson>) { groups = contributors }
        }
        // A new presenter on the capturing view, with a contributor source built on the page.
        val presenter = ProductPagePresenter(view, ContributorSource(page))
        presenter.loadContributors(fetch("m1").persons!!)
        AppTestSupport.waitFor { groups != null }
        // Groups are named after person types and follow the order the presenter produces them in.
        assertEquals(listOf("Starring", "Directed by"), groups!!.map { it.name })
    }

    @Test
    fun aShowListsItsSeasonsAndASeasonChangeMovesToItsEpisodes() {
        val page = open(fetch("show-1", show = true))
        // Seasons load asynchronously after the page opens.
        AppTestSupport.waitFor { page.seasons != null }
        assertEquals(listOf("Season 1", "Season 2"), page.seasons!!.map { it.label })
        // The episode list starts with e1, e2 and e3 in that order.
        assertEquals(listOf("e1", "e2", "e3"), page.episodes!!.map { it.id })
        page.onSeasonChanged(1)
        // Moving to season index 1 selects grid position 2, the third episode (e3), which is where
        // season 2's episodes start in this list.
        AppTestSupport.waitFor { page.getEpisodeGrid()!!.selectedPosition == 2 }
        assertEquals("Season 2", page.seasonSelector!!.selectedSeason!!.label)
    }
}
