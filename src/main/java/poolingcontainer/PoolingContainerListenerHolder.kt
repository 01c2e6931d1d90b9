package poolingcontainer

/**
 * Called when a pooling container (such as a RecyclerView) releases the view it is attached to.
 */
fun interface PoolingContainerListener {
    fun onRelease()
}

/**
 * The listeners attached to one view, kept in the view's tag
 * R.id.pooling_container_listener_holder_tag in the order they were added.
 */
class PoolingContainerListenerHolder {
    /**
     * New listeners are appended at the end, and release walks the list from last to first.
     */
    val listeners = ArrayList<PoolingContainerListener>()
}
