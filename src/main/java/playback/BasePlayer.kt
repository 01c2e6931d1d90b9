package playback

import app.events.EventQueue
import com.google.android.exoplayer2.Timeline

/**
 * Base of the player adapters: holds the media provider, the event queue its events go to, and
 * the current timeline window (set when the player's timeline changes).
 */
open class BasePlayer(
    private val mediaProvider: MediaProvider,
    val eventQueue: EventQueue
) {
    /**
     * Volatile so that a window set on one thread is seen by readers on other threads.
     */
    @Volatile
    var window: Timeline.Window? = null

    /**
     * The value of the given tag in the current manifest; "-1" when there is none.
     */
    open fun findTagValue(str: String): String = "-1"
}
