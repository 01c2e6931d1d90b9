/*
 * Callback that replaces the shared children list with a mutable copy of the received list, then
 * runs the completion action.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.CollectionChild
import kotlin.jvm.internal.Ref

class ChildrenCollector(
    private val children: Ref.ObjectRef<MutableList<CollectionChild>>,
    private val onComplete: () -> Unit
) : (List<CollectionChild>) -> Unit {

    override fun invoke(mixedChildren: List<CollectionChild>) {
        children.element = mixedChildren.toMutableList()
        onComplete.invoke()
    }
}
