/*
 * Polls an ExoPlayer's playback position about every half second inside a lifecycle scope. It
 * reports the position in whole seconds to onPositionChanged, and only when the second changes.
 */
package app.player

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class PlayerPositionFollower(private val scope: LifecycleCoroutineScope, private val player: ExoPlayer) {

    var onPositionChanged:((Int) -> Unit)? = null
    var isRunning = false


    private var job:Job? = null
    private var currentPosition = -1

    fun start() {
        // Guards against launching a second polling loop while one is active.
        if (isRunning) {
            return
        }
        job?.cancel()
        isRunning = true
        job = scope.launch {
            while(isRunning) {
                // Position is reported in whole seconds
                val newPosition = (player.currentPosition / 1000).toInt()
                // For example, 2750 ms and 2999 ms both give second 2, so only the first of them
                // triggers a callback.
                if (newPosition != currentPosition) {
                    onPositionChanged?.invoke(newPosition)
                }
                currentPosition = newPosition
                delay(500)
                yield()
            }
        }
    }

    fun stop() {
        job?.cancel()
        isRunning = false
    }

    /** Stops polling and forgets the last reported second, so the next start reports at once. */
    fun reset() {
        stop()
        currentPosition = -1
    }
}
