/*
 * Contract for playback callbacks: loading saved progress for an id into a setup lambda, and
 * reporting player events; it also inherits collection child loading.
 */
package app.player2

import app.collection.CollectionChildLoader
import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEventModelType
import videoplayer.PlaybackSetupLambda

interface PlaybackEventListener: CollectionChildLoader {
    fun fetchVideoProgress(id: String, setup: PlaybackSetupLambda)
    /**
     * The position and the duration are in milliseconds.
     */
    fun onPlayerEvent(id: String, entitlementId: String?, playerEventType: PlayerEventModelType?, positionInMillis: Long, durationInMillis: Long)
}
