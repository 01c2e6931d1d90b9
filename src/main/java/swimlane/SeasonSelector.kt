package swimlane

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.leanback.widget.Presenter
import app.product.page.SeasonShortcutItem
import app.theme.ThemeColors

/**
 * The season row: one button per season, the selected one in the feature colour; a click or focus
 * reports the season's position.
 */
class SeasonSelector(private val listener: ProductPageListener) : Presenter() {
    var selectedSeason: SeasonShortcutItem? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(AppCompatButton(parent.context).apply {
        isAllCaps = false
        isFocusable = true
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Items of any other type leave the view as it was last bound.
        val season = item as? SeasonShortcutItem ?: return
        (viewHolder.view as TextView).apply {
            text = season.label
            // Equality with selectedSeason picks the colour. A null selection leaves every season
            // in the text colour.
            setTextColor(if (season == selectedSeason) ThemeColors.instance.pageFeatureColor() else ThemeColors.instance.textColor())
            // Each bind replaces the click listener, so a reused button reports its current
            // season.
            setOnClickListener { listener.onSeasonChanged(season.position) }
        }
    }

    /**
     * Nothing is held per view, so there is nothing to release.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
