package app.page.carousel

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A click on a carousel page goes to the carousel's child listener with the row's tile settings.
 */
class CarouselClickListener(private val fragment: PageCarouselFragment, private val child: CollectionChild) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A click does nothing when the row has no page element, tile settings or callback.
        fragment.pageElement?.tile?.let { fragment.callback?.onChildClick(child, it) }
    }
}
