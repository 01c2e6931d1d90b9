package app.collection2

import android.app.Application
import android.content.Intent
import android.widget.TextView
import app.repository2.ProductRepository
import app.util.LabelCache
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import com.bramedor.falconheavy.webservice.network.Success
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
class CollectionPageTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Test
    fun collectionPageShowsItsChildrenAndAClickOpensOne() {
        AppTestSupport.startThroughSplash(app)
        var collection: Collection? = null
        ProductRepository().fetchCollections(listOf("col-featured")) { collection = (it as Success).value.single() }
        AppTestSupport.waitFor { collection != null }

        val intent = Intent(app, CollectionPageActivity::class.java).putExtra("EXTRA_COLLECTION", collection)
        val page = Robolectric.buildActivity(CollectionPageActivity::class.java, intent).setup().get()
        assertEquals("Featured", page.binding.title.text.toString())
        assertEquals("Hand-picked", page.binding.description.text.toString())
        val row = page.binding.swimlanes
        AppTestSupport.waitFor { row.adapter?.itemCount == 3 }
        row.measure(960, 540); row.layout(0, 0, 960, 540)
        val titles = (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.textview_component_title).text.toString() }
        assertEquals(listOf("The Long Harbour", "Harbour Lights", "Harbour Regatta Live"), titles)

        row.getChildAt(0).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        assertEquals("m1", (opened.getSerializableExtra("EXTRA_COLLECTIONPRODUCT") as Product).id)
        AppTestSupport.waitFor { !LabelCache.fetchScheduled } // the collection's label has loaded
    }
}
