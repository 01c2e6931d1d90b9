/*
 * Removes children that have neither a product nor a collection from the shared list. Then, for
 * each view position recorded under this collection's id, it sets the pruned list on the
 * collection and asks the view to add it there. Each position is shifted down by the number of
 * placeholders before it.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import kotlin.jvm.internal.Ref

class ChildrenPruner(
    private val children: Ref.ObjectRef<MutableList<CollectionChild>>,
    private val indexMap: Ref.ObjectRef<HashMap<String, List<Int>>>,
    private val collection: Collection,
    private val placeholderIndices: Ref.ObjectRef<MutableList<Int>>,
    private val presenter: PagePresenter
) : () -> Unit {

    override fun invoke() {
        children.element.removeAll(EmptyChildFilter)
        // If no positions are recorded for the collection id, nothing is added to the view.
        indexMap.element.get(collection.id)?.let { indices ->
            for (index in indices) {
                collection.children = children.element
                // Shift the position by the number of removed placeholders before it
                val indexOffset = placeholderIndices.element.filter { offset -> index > offset }.size
                // For example, index 5 with placeholders at 1, 3 and 5 counts only 1 and 3,
                // because the comparison is strict, so the view gets position 3.
                presenter.view.addChildren(index - indexOffset, collection)
            }
        }
    }
}
