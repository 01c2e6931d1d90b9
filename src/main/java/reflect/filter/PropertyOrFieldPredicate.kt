package reflect.filter

import dg.x0_2
import dg.y0_2
import th.s1_2

internal object PropertyOrFieldPredicate : (s1_2) -> Boolean {
    override fun invoke(type: s1_2): Boolean {
        val container = type.U0().a()
        // True for an x0_2 or y0_2 container, false when there is none.
        return container != null && (container is x0_2 || container is y0_2)
    }
}
