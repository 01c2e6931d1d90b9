package app.swimlane

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A click on a swimlane tile goes to the swimlane's child listener with the row's tile settings.
 */
class SwimlaneClickListener(private val adapter: SwimlaneAdapter, private val child: CollectionChild) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is ignored when the row has no tile settings, so the listener never gets null.
        adapter.element.tile?.let { adapter.listener.onChildClick(child, it) }
    }
}
