package tile

import android.view.View
import android.widget.RelativeLayout
import app.navigation2.PageElementTrack
import app.navigation2.PageTrack
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.tv.page.view.grid.layout.GridLayout

/**
 * Makes a grid tile focusable once it is laid out.
 */
class FocusRunnable(private val view: View) : Runnable {
    override fun run() {
        // Also focusable in touch mode, so the tile can take focus on touch-mode devices.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
    }
}

/**
 * Shows the grid tile's focus border while it has focus, when the row's tiles ask for one.
 */
class TileFocusListener(private val element: PageElement, private val indicator: RelativeLayout?) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only an explicit false hides the border. A missing tile, focus or border still shows it
        // while focused.
        indicator?.visibility = if (hasFocus && element.tile?.focus?.border != false) View.VISIBLE else View.GONE
    }
}

/**
 * A click on a grid tile goes to the grid's child listener with the row's tile settings.
 */
class TileClickListener(private val grid: GridLayout, private val child: CollectionChild, private val element: PageElement,
                        private val column: Int, private val pageTrack: PageTrack,
                        private val elementTrack: PageElementTrack) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no listener on the grid, the click is dropped.
        grid.listener?.onChildClicked(child, element.tile)
    }
}
