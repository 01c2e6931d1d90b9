/*
 * Robolectric tests of the app's phone screens, run against the content API server that
 * AppTestSupport starts. Each test builds an activity and lets network answers arrive with
 * AppTestSupport.waitFor, which runs the main looper until a condition holds. It then checks what
 * the screen shows, or which activity and product extra the screen starts next. Collections and
 * products come from CollectionInteractor and are read from its Success result.
 */
package mobile

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.home.HomeActivity
import app.navigation.PageNavigator
import app.result.ApiResult
import app.theme.OverflowIconTinter
import app.util.AppConfigHelper
import com.bramedor.falconheavy.mobile.collection.view.CollectionPageActivity
import com.bramedor.falconheavy.mobile.product.view.ProductPageActivity
import com.bramedor.falconheavy.mobile.purchase.view.PurchaseActivity
import com.bramedor.falconheavy.mobile.search.view.SearchActivity
import com.bramedor.falconheavy.mobile.splash.view.SplashScreenActivity
import com.bramedor.falconheavy.mobile.video.view.FeaturePlayerActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.webservice.network.Success
import com.sky.news.androidtv.R
import interactor.CollectionInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.AppTestSupport

/**
 * The qualifiers describe a portrait phone with no television qualifier, so device() sets a
 * UiModeManager mode type other than television, and isTvMode reads false.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class MobileScreensTest {
    /**
     * Returns only after five successive 50 ms looper steps in which OkHttp has no running or
     * queued call and LabelCache has no fetch scheduled, so late answers cannot reach the next
     * test.
     */
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun device() {
        // Reading api starts the server on first use only and sets the API address property, so
        // every test shares one server.
        AppTestSupport.api
        AppTestSupport.deviceFromQualifiers(app)
    }

    /**
     * Runs the main looper until the callback sets result. A non-Success result fails the cast,
     * and a list that does not hold exactly one collection makes single() throw.
     */
    private fun collection(id: String): Collection {
        var result: ApiResult<List<Collection>, *>? = null
        CollectionInteractor.fetchCollections(listOf(id)) { result = it }
        AppTestSupport.waitFor { result != null }
        return (result as Success).value.single()
    }

    @Test
    fun phoneLauncherOpensTheMobileSplashWhichHandsOffToHomeWithTheTopMenuAsTabs() {
        // launcherIntent finds the one activity in the app's package that answers MAIN with the
        // phone LAUNCHER category.
        assertTrue(AppTestSupport.start(AppTestSupport.launcherIntent(app, Intent.CATEGORY_LAUNCHER)) is SplashScreenActivity)
        assertFalse(AppConfigHelper.isTvMode)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first one
        // started.
        AppTestSupport.waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        AppTestSupport.waitFor { tabs.tabCount == 4 }
        // Account and search come first, each tab with its name.
        assertEquals(listOf("Account", "Search", "Home", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text?.toString() })
    }

    @Test
    fun collectionPageListsTheCollectionsChildrenAndOpensTheClickedProduct() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        PageNavigator(home).onCollectionClicked(collection("col-movies"), null)
        val page = Robolectric.buildActivity(CollectionPageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        fun titles() = (1 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textview_component_title).text.toString() }
        // titles() skips child 0 and reads the title of each later child. Each check lays the list
        // out at 1080 by 10000 pixels so its rows are created, then waits for four children and no
        // empty title.
        AppTestSupport.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 10000); titles().all { it.isNotEmpty() } && list.childCount == 4 }
        assertEquals(listOf("The Long Harbour", "Night Signal", "Quiet Fields"), titles())
        assertEquals("Movies", page.binding.toolbar.title)
        // The overflow tinter finds the toolbar's overflow button and tints its icon
        val toolbar = page.binding.toolbar
        // An item added without a show-as-action flag goes to the overflow menu, so an overflow
        // button exists. Idling the looper runs the requested layout, which fires the tinter.
        toolbar.menu.add("Share")
        val tint = PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(OverflowIconTinter(toolbar, tint))
        toolbar.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tint, toolbar.overflowIcon!!.colorFilter)

        // Child 2 is the second product row, Night Signal, so the intent it starts carries product
        // m2 in EXTRA_COLLECTIONPRODUCT.
        list.getChildAt(2).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("mobile.product.view.ProductPageActivity"))
        assertEquals("m2", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
    }

    @Test
    fun purchaseCodeIsGeneratedForTheProductAndShown() {
        // Takes the collection's first child and loads its full Product, running the looper until
        // the callback sets p.
        val product = collection("col-movies").children!!.first().let { child ->
            var p: Product? = null
            CollectionInteractor.loadProducts(listOf(child.id), false, false, false) { p = (it as Success).value.single() }
            AppTestSupport.waitFor { p != null }
            p!!
        }
        val intent = Intent(app, PurchaseActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", product)
        val page = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        val code = page.findViewById<TextView>(R.id.purchase_code)
        AppTestSupport.waitFor { code.text.isNotEmpty() }
        assertEquals("The Long Harbour", page.findViewById<TextView>(R.id.purchase_title).text.toString())
        // The last purchase request the server recorded belongs to this screen and must name the
        // code store and product m1.
        val sent = AppTestSupport.api.purchases().last()
        assertEquals("code", sent.get("store").asString)
        assertEquals("m1", sent.get("productId").asString)
        assertFalse(page.isFinishing) // no purchase event yet
    }

    @Test
    fun featurePlayerStartsOnItsStreamAndIsReleasedWhenClosed() {
        // After setup() the player is preparing its stream with playWhenReady set, hence
        // STATE_BUFFERING.
        val controller = Robolectric.buildActivity(FeaturePlayerActivity::class.java).setup()
        val player = controller.get().findViewById<PlayerView>(R.id.exoplayer2_player_view).player!!
        assertTrue(player.playWhenReady)
        assertTrue(player.currentMediaItem!!.playbackProperties!!.uri.toString().startsWith("https://streaming.example/"))
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        controller.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState) // released: it loads and plays no more
    }

    @Test
    fun searchListsTheMatchesOfAKeywordAndOpensThePickedOne() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup() // loads the config (suggested collection)
        // The splash starting its next screen shows the config has loaded; the started intent is
        // discarded.
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity != null }
        val page = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = page.findViewById<ListView>(R.id.search_results)
        // shown() lists the adapter's items as text and is empty while the list has no adapter.
        fun shown() = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
        AppTestSupport.waitFor { shown() == listOf("The Long Harbour", "Night Signal", "Quiet Fields") }

        page.findViewById<EditText>(R.id.search_field).apply { setText("harbour"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        AppTestSupport.waitFor { shown() == listOf("The Long Harbour", "Harbour Regatta Live", "Harbour Lights") }
        // Position 0 is the first result, The Long Harbour, which is product m1.
        list.performItemClick(null, 0, 0)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.bramedor.falconheavy.mobile.product.view.ProductPageActivity", opened.component!!.className)
        assertEquals("m1", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
    }

    @Test
    fun productPageShowsTheProductsRows() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var product: Product? = null
        // Loads product m1 in full; the checks below compare the page against its description and
        // country.
        CollectionInteractor.loadProducts(listOf("m1"), false, false, false) { product = (it as Success).value.single() }
        AppTestSupport.waitFor { product != null }
        PageNavigator(home).onProductClicked(product, null)
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Unlike on the collection page, the list is laid out once, 20000 pixels high, with no
        // wait.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // texts(id) gathers the text of each child that has a view with that id, so each row type
        // is checked by its own id.
        fun texts(id: Int) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        assertEquals(listOf("The Long Harbour"), texts(R.id.textview_title_product_detail_header))
        assertEquals(listOf(product!!.description), texts(R.id.textview_description_product_detail))
        assertEquals(listOf("More like this...", "Starring", "Directed by", "Audio", "Subtitles", "Country", "Published by"),
            texts(R.id.textview_product_detail_section_header))
        assertTrue(texts(R.id.textview_desc_product_detail_metadata).contains(product!!.country))
    }
}
