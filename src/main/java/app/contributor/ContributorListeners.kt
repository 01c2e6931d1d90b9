package app.contributor

import android.view.View
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import com.bramedor.falconheavy.module.page.entity.CollectionChild

/** An episode tile shows its focus frame while focused and reports the focused episode. */
class FocusListener(
    private val presenter: PageSwimlanePresenter,
    private val holder: PageSwimlanePresenter.ItemViewHolder,
    private val child: CollectionChild
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // A null indicator skips the frame, but the focus is still reported.
        holder.focusIndicator?.isVisible = hasFocus
        if (hasFocus) presenter.listener.onEpisodeFocused(child)
    }
}

/** A click on an episode tile opens it. */
class ClickListener(private val presenter: PageSwimlanePresenter, private val child: CollectionChild) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.listener.onChildClicked(child, presenter.pageElement.tile)
    }
}

/** A contributor grows slightly while focused. */
class ContributorFocusListener(private val holder: Presenter.ViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // 1.1 makes the view 10% larger. Losing focus goes back to 1.
        val scale = if (hasFocus) 1.1f else 1f
        // Animates over 150 ms from the current scale, so a quick refocus does not jump.
        holder.view?.animate()?.scaleX(scale)?.scaleY(scale)?.setDuration(150)?.start()
    }
}

/** Contributors are shown only; a click does nothing. */
class ContributorClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
