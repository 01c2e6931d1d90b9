/*
 * Predicate matching children that carry neither a product nor a collection, so they can be
 * pruned.
 */
package app.page

import com.bramedor.falconheavy.module.page.entity.CollectionChild

object EmptyChildFilter : (CollectionChild) -> Boolean {

    override fun invoke(child: CollectionChild): Boolean = child.product == null && child.collection == null
}
