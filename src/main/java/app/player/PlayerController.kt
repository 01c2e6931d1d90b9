/*
 * Wraps an ExoPlayer for the TV player screen. It styles the time bar and the audio and subtitle
 * buttons from the theme colors, starts and stops playback together with the position follower,
 * and signals analytics events that carry the current position and progress. Per-content fields
 * such as contentId and contentTitle, the ready and seekPending flags and the listener are set
 * from outside. PlayerEventListener, HeartbeatAction and PositionJumpDetector read and change this
 * shared state through the controller. release() clears the listener and position state before
 * freeing the player.
 */
package app.player

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.navigation2.Analytics
import app.navigation2.PlaybackTrack
import app.theme.ThemeColors
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.sky.news.androidtv.R
import io.sentry.android.core.SentryLogcatAdapter

class PlayerController(
    private val activity: AppCompatActivity,
    val player: ExoPlayer,
    // The ads tag URL that the media item's ads configuration points at.
    val adTagUrl: String?,
    val productType: CollectionProduct.ModelType,
    val autoplay: Boolean,
) {
    /**
     * Stays null until set from outside. pausePlayback acts only when it is exactly false, so null
     * and true both keep the player running.
     */
    var ready: Boolean? = null
    var contentTitle: String? = null
    var contentId: String? = null
    var licenseUrl: String? = null
    /**
     * When true, the next READY state in PlayerEventListener seeks to its start position once and
     * clears this flag.
     */
    var seekPending = false
    /**
     * Lets PlayerEventListener report onPlay(true) on the first READY only and onPlay(false) after
     * that.
     */
    var firstReadyReported = false
    /**
     * Accumulator read and written by PositionJumpDetector; release() resets it to position 0,
     * lastPosition -1 and timestamp 0.
     */
    val seekTracker = PositionState()

    /**
     * Callbacks for the hosting screen. PlayerEventListener calls onPlay, onShowProgress, onEnded
     * and onError, and after refreshControls the CC and audio buttons call the two picker
     * callbacks.
     */
    interface Listener {
        fun onPlay(userInitiated: Boolean)
        fun onShowProgress()
        fun onSubtitlesRequested()
        fun onAudioTracksRequested()
        fun onError(error: ExoPlaybackException)
        fun onEnded()
    }

    var listener: Listener? = null

    /**
     * Follows the player's position on the activity's lifecycle scope. Only resumePlayback starts
     * it; pause, end, idle, error and release stop it.
     */
    val playbackTimer: PlayerPositionFollower = PlayerPositionFollower(activity.lifecycleScope, player)

    // The TV player's names for the members above: pausing and the reported position go by isLive,
    // the seek on the first READY by hasStartPosition.
    var isLive: Boolean? by this::ready
    val isReady get() = ready
    var productId: String? by this::contentId
    var channel: String? = null
    var seId: String? = null
    var sessionId: String? = null
    /**
     * Delegates to seekPending, so a write through either name changes the same flag.
     */
    var hasStartPosition: Boolean by this::seekPending
    val exoPlayer get() = player
    val hostActivity get() = activity
    val positionState get() = seekTracker
    val positionFollower get() = playbackTimer
    /**
     * Both play and resume go through the same checks in resumePlayback.
     */
    fun play() = resumePlayback()
    fun resume() = resumePlayback()
    fun pause() = pausePlayback()
    fun dispose() = release()

    /** The controls as set up below, with the CC and audio buttons opening the listener's pickers. */
    fun refreshControls() {
        // Must run before the two listeners below. setOnClickListener replaces the handlers set up
        // there, so the buttons call the listener's callbacks instead of the built-in pickers.
        setupControls()
        activity.findViewById<ImageButton>(R.id.exo_select_cc).setOnClickListener { listener?.onSubtitlesRequested() }
        activity.findViewById<ImageButton>(R.id.exo_select_audio_track).setOnClickListener { listener?.onAudioTracksRequested() }
    }

    fun setupControls() {
        val timeBar = activity.findViewById<DefaultTimeBar>(R.id.exo_progress)
        // Falls back to white when the theme, its sections or the light color is missing. A
        // malformed color string makes Color.parseColor throw.
        timeBar.setPlayedColor(Color.parseColor(ThemeColors.instance.theme?.sections?.light ?: "#FFFFFF"))
        timeBar.setBufferedColor(ThemeColors.instance.mediumColorDefault)
        timeBar.setUnplayedColor(ThemeColors.instance.mediumColorDefault)
        timeBar.setScrubberColor(ThemeColors.instance.pageFeatureColorFallback)
        // On focus the played part turns white and the unplayed part takes the feature color;
        // losing focus restores the colors set just above.
        timeBar.onFocusChangeListener = View.OnFocusChangeListener { _ , hasFocus ->
            if (hasFocus) {
                timeBar.setPlayedColor(Color.WHITE)
                timeBar.setUnplayedColor(ThemeColors.instance.pageFeatureColorFallback)
            } else {
                timeBar.setPlayedColor(Color.parseColor(ThemeColors.instance.theme?.sections?.light ?: "#FFFFFF"))
                timeBar.setUnplayedColor(ThemeColors.instance.mediumColorDefault)
            }
        }

        val liveView = activity.findViewById<View>(R.id.exo_live_progress)
        liveView.background = GradientDrawable().apply {
            setColor(ThemeColors.instance.mediumColorDefault)
        }

        val exoAudioButton = activity.findViewById<ImageButton>(R.id.exo_select_audio_track)
        val exoCcButton = activity.findViewById<ImageButton>(R.id.exo_select_cc)

        exoAudioButton.setOnClickListener {
            // Only non-default themes tint the button while its picker is open.
            if (!ThemeColors.instance.isDefault) {
                exoAudioButton.setColorFilter(ThemeColors.instance.pageBackgroundColor)
            }
            // The tint is cleared when the picker is dismissed, as for the CC button.
            VlcAudioTrackHelper.openAudioTracks(activity, player, contentTitle, contentId).setOnDismissListener {
                exoAudioButton.setColorFilter(null)
            }
        }
         exoCcButton.setOnClickListener {
            if (!ThemeColors.instance.isDefault) {
                exoCcButton.setColorFilter(ThemeColors.instance.pageBackgroundColor)
            }
            // The subtitle picker lists the player's text tracks under the given title.
            val builder = TrackSelectionDialogBuilder(activity, "Select Subtitles", player, C.TRACK_TYPE_TEXT)
             val dialog = builder.build()
             dialog.setOnDismissListener {
                 exoCcButton.setColorFilter(null)
             }
             dialog.show()
        }

        // Background and tint both follow focus state. Each button gets its own newly built
        // drawable and tint list.
        applyButtonBackground(exoAudioButton)
        applyButtonBackground(exoCcButton)
        exoAudioButton.imageTintList = buildTintList()
        exoCcButton.imageTintList = buildTintList()

    }

    /**
     * Converts the player position from milliseconds: 90500 ms gives 90 seconds and, with a 180000
     * ms duration, 50 percent. The duration is raised to at least 1 to avoid dividing by zero, and
     * minOf caps the result at 100, which also covers an unknown duration such as C.TIME_UNSET. A
     * missing id or title becomes "N/A".
     */
    fun buildAnalyticsEvent(): PlaybackTrack {
        val streamTimeSeconds = (player.currentPosition / 1000.0).toInt()
        val streamTimePercent = minOf(100, ((player.currentPosition.toDouble() / player.duration.coerceAtLeast(1)) * 100).toInt())

        return PlaybackTrack(
            contentId = contentId ?: "N/A",
            contentName = contentTitle ?: "N/A",
            contentType = productType,
            autoplay = autoplay,
            elapsedTime = streamTimeSeconds,
            progressPercentage = streamTimePercent,
        )
    }

    /**
     * Pauses, stops the follower and signals a pause event only when ready is false; otherwise the
     * call does nothing.
     */
    fun pausePlayback() {
        if (ready == false) {
            player.pause()
            playbackTimer.stop()
            Analytics.signal(Analytics.Event.playbackPaused, buildAnalyticsEvent())
        }
    }

    fun resumePlayback() {
        // Plays only if play/pause is available, the player is READY and the app is in the
        // foreground. If any check fails, the play, the follower start and the analytics event are
        // all skipped.
        if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE) && player.playbackState == Player.STATE_READY) {
            if (App.state == App.LifecycleState.onAppForegrounded) {
                player.play()
                playbackTimer.start()
                Analytics.signal(Analytics.Event.playbackPlay, buildAnalyticsEvent())
            }
        }
    }

    fun release() {
        // The listener is dropped and the follower stopped before the player is released. A
        // failure in player.release() is logged to Sentry and not rethrown.
        listener = null
        playbackTimer.stop()
        seekTracker.position = 0
        seekTracker.lastPosition = -1
        seekTracker.timestamp = 0L
        seekTracker.listener = null
        try {
            player.release()
        } catch (e: Exception) {
            SentryLogcatAdapter.e("ExoPlayerAdapter", "Error releasing exoplayer $e")
        }
    }



    companion object {

        /**
         * Each call builds new drawables: a rounded muted background at alpha 200 of 255 when
         * unfocused, and an opaque feature-colored one when focused.
         */
        fun applyButtonBackground(button: ImageButton) {
            button.background = StateListDrawable().apply {
                val unfocusedBg = GradientDrawable().apply {
                    setColor(ThemeColors.instance.pageMutedColor)
                    alpha = 200
                    cornerRadius = 10f
                }

                val focusedBg = GradientDrawable().apply {
                    setColor(ThemeColors.instance.pageFeatureColorAlt)
                    cornerRadius = 10f
                }
                addState(intArrayOf(-android.R.attr.state_focused), unfocusedBg)
                addState(intArrayOf(android.R.attr.state_focused), focusedBg)
            }
        }

        /**
         * Focused buttons get the alternate feature text color and all others the regular one; the
         * colors are read from the theme at each call.
         */
        fun buildTintList(): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            )
            val colors = intArrayOf(
                ThemeColors.instance.pageFeatureTextColorAlt,
                ThemeColors.instance.pageFeatureTextColor
            )
            return ColorStateList(states, colors)
        }
    }

}
