package app.page.grid

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A click on a grid tile goes to the grid's child listener with the row's tile settings.
 */
class GridClickListener(private val adapter: PageGridAdapter, private val child: CollectionChild) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without tile settings on the row the click is ignored, so the listener never gets null.
        adapter.pageElement.tile?.let { adapter.actions.onChildClick(child, it) }
    }
}
