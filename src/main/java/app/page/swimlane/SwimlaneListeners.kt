package app.page.swimlane

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/** A click on a tile opens its child. */
class SwimlaneClickListener(private val adapter: SwimlaneAdapter, private val child: CollectionChild) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.swimlaneListener.onChildClicked(child, adapter.tile)
}

/** A tile shows its focus frame while focused. */
class SwimlaneFocusListener(private val adapter: SwimlaneAdapter, private val holder: SwimlaneAdapter.SwimlaneViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        holder.itemView?.findViewById<View>(com.sky.news.androidtv.R.id.tile_focus_indicator)?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
