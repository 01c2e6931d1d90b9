/*
 * Checks that callPoolingContainerOnRelease on a parent reaches the listener holder set as a tag
 * on its child. The holder's listeners are called in the reverse of the order they were added, and
 * afterwards the parent carries a holder tag of its own.
 */
package poolingcontainer

import android.view.View
import android.widget.FrameLayout
import com.sky.news.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PoolingContainerTest {
    @Test
    fun releasesEveryListenerOfTheTreeInReverseOrder() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val child = View(context)
        parent.addView(child)
        val released = mutableListOf<String>()
        val holder = PoolingContainerListenerHolder()
        holder.listeners += PoolingContainerListener { released += "first" }
        holder.listeners += PoolingContainerListener { released += "second" }
        // The holder is on the child, not on the parent, so the release has to walk down the view
        // tree to reach it.
        child.setTag(R.id.pooling_container_listener_holder_tag, holder)

        parent.callPoolingContainerOnRelease()

        assertEquals(listOf("second", "first"), released)
        assertTrue(parent.getTag(R.id.pooling_container_listener_holder_tag) is PoolingContainerListenerHolder)
    }
}
