package app.player2

import app.collection.CollectionChildLoader
import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEventModelType
import videoplayer.PlaybackSetupLambda

interface PlaybackEventListener: CollectionChildLoader {
    fun onPlayerError(id: String, setup: PlaybackSetupLambda)
    /**
     * The position is in milliseconds, but the progress is in whole seconds.
     */
    fun onPlayerEvent(id: String, sessionId: String?, playerEventType: PlayerEventModelType?, positionInMillis: Long, playbackProgressInSeconds: Long)
}
