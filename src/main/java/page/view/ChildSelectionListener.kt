/*
 * Receives a selected collection child together with its parent tile, which may be null.
 */
package page.view

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Tile

interface ChildSelectionListener {

    fun onChildClick(child: CollectionChild, parentTile: Tile?)
}
