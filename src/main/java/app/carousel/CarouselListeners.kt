package app.carousel

import android.view.View
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/**
 * A click on a carousel tile goes to the page's child listener with the row's tile settings.
 */
class CarouselClickListener(private val presenter: PageCarouselPresenter, private val child: CollectionChild) :
    View.OnClickListener {
    /**
     * The row's tile may be null and is passed on as it is.
     */
    override fun onClick(v: View?) = presenter.listener.onChildClicked(child, presenter.pageElement.tile)
}

/**
 * Shows the focus border while the tile has focus, when the row's tiles ask for one.
 */
class CarouselFocusListener(private val presenter: PageCarouselPresenter,
                            private val vh: PageCarouselPresenter.CarouselViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // A missing tile, focus or border setting counts as on. The border is hidden only when
        // border is explicitly false.
        vh.focusIndicator?.visibility =
            if (hasFocus && presenter.pageElement.tile?.focus?.border != false) View.VISIBLE else View.GONE
    }
}
