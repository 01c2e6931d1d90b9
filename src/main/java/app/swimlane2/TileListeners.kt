package app.swimlane2

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A click on a swimlane tile goes to the page's child listener with the row's tile settings.
 */
class TileClickListener(private val presenter: TileRowPresenter, private val child: CollectionChild) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The click passes the tile settings on as they are, null included.
        presenter.listener?.onChildClicked(child, presenter.pageElement?.tile)
    }
}

/**
 * Shows the focus border while the tile has focus, when the row's tiles ask for one.
 */
class TileFocusListener(private val presenter: TileRowPresenter,
                        private val vh: TileRowPresenter.TileViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only an explicit false border setting hides the border; a missing setting shows it.
        // Losing focus always hides it.
        vh.focusIndicator?.visibility =
            if (hasFocus && presenter.pageElement?.tile?.focus?.border != false) View.VISIBLE else View.GONE
    }
}
