package app.player

/**
 * Holds a position, its timestamp and the last reported position; -1 means nothing reported yet.
 */
class PositionState {
    var position = 0
    var timestamp:Long = 0
    var lastPosition = -1
    var listener:((Int) -> Unit)? = null

    /** Back to the starting values above, listener included. */
    fun reset() {
        position = 0
        timestamp = 0
        lastPosition = -1
        listener = null
    }
}
