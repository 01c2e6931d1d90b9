/*
 * Turns ExoPlayer callbacks into controller actions. State changes drive the screen listener, the
 * position follower and a one-time start seek; errors are logged by code name and then either
 * recovered or reported; user seeks signal analytics. It reads and writes the controller's
 * seekPending and firstReadyReported flags and calls resumePlayback, so all player commands and
 * analytics payloads go through the controller. The start position is fixed at construction.
 */
package app.player

import android.util.Log
import app.navigation2.Analytics
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

// Player event listener for ExoPlayer
class PlayerEventListener(
    private val controller: PlayerController,
    private val seekPositionSeconds: Double?,
) : Player.Listener {
    /**
     * Every state is logged under DEVLOG before its branch runs.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                Log.i("DEVLOG","PBS:ENDED")
                // The screen learns of the end before the follower stops.
                controller.listener?.onEnded()
                controller.playbackTimer.stop()
            }
            Player.STATE_BUFFERING -> {
                Log.i("DEVLOG","PBS:BUFFERING")
                controller.listener?.onShowProgress()
            }
            Player.STATE_IDLE -> {
                Log.i("DEVLOG","PBS:IDLE")
                // IDLE stops the follower without notifying the listener.
                controller.playbackTimer.stop()
            }
            Player.STATE_READY -> {
                Log.i("DEVLOG","PBS:READY")

                // seekPositionSeconds must be non-null whenever seekPending is set, since it is
                // unwrapped with !!. The flag is cleared first so the seek happens once. The
                // fraction is dropped before scaling, so 12.7 seconds seeks to 12000 ms.
                if(controller.seekPending) {
                    controller.seekPending = false
                    Log.i("DEVLOG","PBS:READY::Seeking to $seekPositionSeconds")
                    controller.player.seekTo(seekPositionSeconds!!.toLong() * 1000)
                }

                // Runs only while a listener is attached, which release() clears; resumePlayback
                // still applies its own checks before playing.
                if(controller.listener != null) {
                    controller.resumePlayback()
                    // The first READY reports onPlay(true), and every later READY, for example
                    // after buffering or a seek, reports onPlay(false).
                    if (!controller.firstReadyReported) {
                        controller.listener?.onPlay(true)
                        controller.firstReadyReported = true
                    } else {
                        controller.listener?.onPlay(false)
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The log line gives the numeric code and then its name. Unlisted codes at or above
        // 1,000,000 are labeled "custom error code" and other unlisted codes "invalid error code".
        // The error message comes last.
        Log.i("ExoPlayerAdapter", "onPlayerError ${error.errorCode} ${ when (error.errorCode) {
            ExoPlaybackException.ERROR_CODE_UNSPECIFIED -> "ERROR_CODE_UNSPECIFIED"
            ExoPlaybackException.ERROR_CODE_REMOTE_ERROR -> "ERROR_CODE_REMOTE_ERROR"
            ExoPlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            ExoPlaybackException.ERROR_CODE_TIMEOUT -> "ERROR_CODE_TIMEOUT"
            ExoPlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            ExoPlaybackException.ERROR_CODE_IO_UNSPECIFIED -> "ERROR_CODE_IO_UNSPECIFIED"
            ExoPlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            ExoPlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            ExoPlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            ExoPlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            ExoPlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            ExoPlaybackException.ERROR_CODE_IO_NO_PERMISSION -> "ERROR_CODE_IO_NO_PERMISSION"
            ExoPlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            ExoPlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            ExoPlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            ExoPlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            ExoPlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            ExoPlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            ExoPlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> "ERROR_CODE_DECODER_INIT_FAILED"
            ExoPlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> "ERROR_CODE_DECODER_QUERY_FAILED"
            ExoPlaybackException.ERROR_CODE_DECODING_FAILED -> "ERROR_CODE_DECODING_FAILED"
            ExoPlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            ExoPlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            ExoPlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            ExoPlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            ExoPlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> "ERROR_CODE_DRM_UNSPECIFIED"
            ExoPlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            ExoPlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            ExoPlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> "ERROR_CODE_DRM_CONTENT_ERROR"
            ExoPlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            ExoPlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            ExoPlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            ExoPlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            ExoPlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            ExoPlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
            ExoPlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
            else -> if(error.errorCode >= 1_000_000) "custom error code" else "invalid error code"
            } } ${error.message}")
        if (error.errorCode == ExoPlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Behind the live window: the player is recovered instead of reporting an error
            controller.player.seekToDefaultPosition()
            // prepare() after the seek makes the player load again from the live edge. The return
            // skips the listener call, the follower stop and the error analytics below.
            controller.player.prepare()
            return
        }
        // Other errors reach the listener, stop the follower and signal an error event with the
        // position at the time of failure.
        controller.listener?.onError(error as ExoPlaybackException)
        controller.playbackTimer.stop()
        Analytics.signal(Analytics.Event.playbackError, controller.buildAnalyticsEvent())
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seek discontinuities are reported; automatic transitions and other reasons send
        // nothing.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Analytics.signal(Analytics.Event.playbackSeeked, controller.buildAnalyticsEvent())
        }
    }
}
