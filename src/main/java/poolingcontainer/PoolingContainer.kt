package poolingcontainer

import android.view.View
import androidx.core.view.allViews
import com.sky.news.androidtv.R

/**
 * Traverses the target view and calls {@link PoolingContainerListener#onRelease()} for every
 * listener found on the target view and its children.
 */
fun View.callPoolingContainerOnRelease() {
    // allViews includes the receiver itself, so its own listeners are released too.
    allViews
        .forEach { descendant ->
            val listenerHolder =
                descendant.getTag(R.id.pooling_container_listener_holder_tag) as
                    PoolingContainerListenerHolder?
                    ?: run {
                        // A view with no holder gets an empty one stored under the tag, so later
                        // lookups find it instead of null.
                        val newHolder = PoolingContainerListenerHolder()
                        // Kept under the same id, so later traversals find this holder.
                        descendant.setTag(
                            R.id.pooling_container_listener_holder_tag,
                            newHolder
                        )
                        // A fresh holder is empty, so nothing is released for this view.
                        newHolder
                    }

            // Listeners are released in reverse order of registration
            val listeners = listenerHolder.listeners
            // Walks down from lastIndex; on an empty list the range is empty and nothing runs.
            for (i in listeners.lastIndex downTo 0) {
                // A listener that throws stops the remaining releases for this view and the rest
                // of the traversal.
                listeners[i].onRelease()
            }
        }
}
