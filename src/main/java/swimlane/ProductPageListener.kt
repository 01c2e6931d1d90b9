package swimlane

import com.bramedor.falconheavy.module.page.entity.CollectionChild

/** Season and episode events from the product page's rows. */
interface ProductPageListener {
    /**
     * seasonPos is the season position that SeasonSelector reports.
     */
    fun onSeasonChanged(seasonPos: Int)
    fun onEpisodeFocused(episode: CollectionChild)
}
