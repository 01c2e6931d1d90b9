/*
 * Receives a click on a collection child, with its tile when one exists, and an episode gaining
 * focus.
 */
package page

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile

interface ChildSelectionListener {
    fun onChildClicked(child: CollectionChild, tile: Tile?)
    fun onEpisodeFocused(episode: CollectionChild)
}
