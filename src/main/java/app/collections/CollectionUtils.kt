package app.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

/**
 * Returns the union of two collections.
 * When [other] is empty, [destination] is returned as it is (possibly null) and is not modified.
 *
 * When [destination] is null, the [other] collection itself is returned.
 *
 * A [LinkedHashSet] destination gets the entries of [other] added and is returned; any other destination is
 * copied into a new [LinkedHashSet] holding the entries of [destination] followed by those of [other].
 */
fun <T> union(destination: Collection<T>?, other: Collection<T>): Collection<T>? = when {
    other.isEmpty() -> destination
    destination == null -> other
    destination is LinkedHashSet -> {
        destination.addAll(other)
        destination
    }
    else -> {
        // Copying keeps destination untouched when it is not a LinkedHashSet, with its entries
        // ahead of those of other.
        val result = LinkedHashSet(destination)
        result.addAll(other)
        result
    }
}

/**
 * Null entries and the MemberScope.Empty singleton are dropped, compared by identity; every other scope
 * is added in list order, so an empty list yields an empty set.
 */
fun ArrayList<MemberScope?>.filterNotEmpty(): SmartList<MemberScope> {
    val filtered = SmartList<MemberScope>()
    for (value in this) {
        if (value != null && value !== MemberScope.Empty.INSTANCE) {
            filtered.add(value)
        }
    }
    return filtered
}
