/*
 * Adds per-item offsets to a three-column RecyclerView grid, working out each item's column from
 * its layout position. With the fixed settings, every horizontal offset comes out as zero and
 * every item outside the first row gets a 28-pixel top gap.
 */
package label.layout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration() : RecyclerView.ItemDecoration() {
    private val spacing: Int = 0 // In pixels
    private val verticalSpacing: Int = 28 // In pixels
    private val spanCount: Int = 3
    private val includeEdge: Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Position 4 is column 1 and, being at least 3, gets top = 28, while positions 0 to 2
            // get no top offset.
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }
    }
}
