/*
 * Each call signals a playback-heartbeat analytics event built from the controller's current
 * player state.
 */
package app.player

import app.navigation2.Analytics

// Sends a playback heartbeat event
class HeartbeatAction(
    private val controller: PlayerController
) : (Int) -> Unit {
    /**
     * The elapsedSeconds argument is unused; the elapsed time comes from the player position.
     */
    override fun invoke(elapsedSeconds: Int) {
        Analytics.signal(Analytics.Event.playbackHeartbeat, controller.buildAnalyticsEvent())
    }
}
