package reflect.filter

import dg.x0_2
import dg.y0_2
import th.s1_2

internal object BackingFieldPredicate : (s1_2) -> Boolean {
    // Checks the classifier of the type and the declaration that contains it
    override fun invoke(type: s1_2): Boolean {
        // No containing declaration means the predicate is false.
        val container = type.U0().a()
        // True only for a y0_2 container whose b_5() is an x0_2.
        return container != null && container is y0_2 && container.b_5() is x0_2
    }
}
