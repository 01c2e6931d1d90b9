package app.page.swimlane

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.sky.news.androidtv.R

/**
 * A click on a swimlane tile goes to the swimlane's child listener with the row's tile settings.
 */
class SwimlaneClickListener(private val presenter: SwimlaneAdapter, private val child: CollectionChild) : View.OnClickListener {
    /**
     * The tile settings go to the listener as they are, null included.
     */
    override fun onClick(v: View?) = presenter.swimlaneListener.onChildClicked(child, presenter.tile)
}

/**
 * Shows the tile's focus border while it has focus, when the tiles ask for one.
 */
class SwimlaneFocusListener(private val presenter: SwimlaneAdapter, private val holder: SwimlaneAdapter.SwimlaneViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only an explicit false border setting hides the border; a missing tile or focus setting
        // still shows it. Losing focus always hides it.
        holder.itemView?.findViewById<View>(R.id.tile_focus_indicator)?.visibility =
            if (hasFocus && presenter.tile?.focus?.border != false) View.VISIBLE else View.GONE
    }
}
