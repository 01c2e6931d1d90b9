/*
 * Called with player positions, it counts only steps under 5 made within 5000 ms of the previous
 * call. Each time the running total reaches 300, it hands 300 to the tracker's listener and keeps
 * the remainder.
 */
package app.player

import kotlin.math.abs

// Adds up small position steps and reports every 300 accumulated
class PositionJumpDetector(
    private val controller: PlayerController
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val state = controller.seekTracker
        val now = System.currentTimeMillis()
        // After release() resets the tracker, timestamp 0 makes the next call fail the time check,
        // so that call only seeds the state.
        val timeDiff = abs(now - state.timestamp)
        val posDiff = abs(position - state.lastPosition)
        state.lastPosition = position
        state.timestamp = now
        if (timeDiff < 5000 && posDiff < 5) {
            state.position = state.position + posDiff
        }
        // One report per call: a total of 299 plus a step of 4 gives 303, reports 300 and keeps 3.
        if (state.position >= 300) {
            state.position = state.position - 300
            state.listener?.invoke(300)
        }
    }
}
