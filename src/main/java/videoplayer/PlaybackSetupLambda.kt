/*
 * Runs as the callback for a video-progress request and then sets up the activity's player for
 * playback. On success it stores a resume position in the shared position ref; a failure leaves
 * the ref as it was. It then configures the player controller: session fields, listeners, and a
 * MediaItem with subtitles, an ads tag and, when a licence uri was given, Widevine DRM. The player
 * is prepared paused. After that it switches to the live control layout when the stream is live
 * and starts Mux monitoring when the config enables it. Finally it themes the title and spinner
 * and keeps the screen on.
 */
package videoplayer

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.product.entity.VideoProgress
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.sky.news.androidtv.R

import kotlin.jvm.internal.Ref

import app.navigation2.DurationFormatter
import app.result.ApiResult
import app.player.HeartbeatAction
import app.player.PlayerEventListener
import app.player.PositionJumpDetector
import app.theme.ThemeColors
import app.util.AppConfigHelper
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer

/**
 * Implementing Function1 lets an instance be passed wherever an (ApiResult) -> Unit callback is
 * expected. The constructor uri acts as the Widevine licence URI and decides whether DRM is
 * configured. The stream itself is played from uriHolder.element.
 */
class PlaybackSetupLambda(

    private val position: Ref.ObjectRef<Double?>,
    private val activity: TVVideoPlaybackActivity,
    private val uriHolder: Ref.ObjectRef<Uri?>,
    private val uri: Uri?,
    private val headers: HashMap<String, String>?,
    private val format: ProductMediaStream.Format?,
    private val subtitleUrls: HashMap<String, String>?,
    productTitle: String?,
    private val newSessionId: String?
) : Function1<ApiResult<*, *>, Unit> {
    override fun invoke(result: ApiResult<*, *>) {
        
        when (result) {
            is Success<*> -> {

                // The cast assumes a Success carries a VideoProgress; any other value throws
                // ClassCastException here.
                val viewProgress = (result.value as VideoProgress)

                position.element = DurationFormatter.parse(viewProgress.elapsed)
                val duration = DurationFormatter.parse(viewProgress.duration)
                // If the position is greater than 98% of the video, reset position to 0
                position.element?.let {
                    // Positions near the end restart from the beginning. For example, with a
                    // parsed duration of 600 and an elapsed time of 590, 590 is above 588, so the
                    // position becomes 0.0.
                    if (it > duration * 0.98) {
                        position.element = 0.0
                    }
                }
            }
            is Failure<*> -> {}
            else -> {}
        }

        // With no controller, none of this setup runs, but the later steps still run through
        // null-safe calls.
        activity.playerController?.run controller@{

            val uri = uriHolder.element
            val isLive = activity.isLive
            val audioTracks = activity.audioTracks
            // This local shadows the field and is read after the success branch, so it already
            // reflects any reset to 0.0.
            val position = this@PlaybackSetupLambda.position.element
            val productId = activity.productId

            // A null format, or any format other than HLS and MP4, is treated as DASH.
            val mimeType = when(format) {
                ProductMediaStream.Format.HLS -> "application/x-mpegURL"
                ProductMediaStream.Format.MP4 -> "application/mp4"
                else -> "application/dash+xml"
            }

            this.isLive = isLive
            this.productId = productId
            // These empty strings later become the Mux custom data and view session id.
            channel = ""
            seId = ""
            sessionId = newSessionId
            // hasStartPosition is only assigned when a position exists; for example, 0.0 gives
            // false and 590.0 gives true.
            position?.let {
                hasStartPosition = it > 0.0
            }

            this.player.run {
                // The listener receives the position captured at this point, not later changes to
                // the ref.
                addListener(PlayerEventListener(this@controller, position))
                // Position tracking state is reset before its new listeners are attached. The
                // follower is only started after prepare() below.
                this@controller.positionState.reset()
                this@controller.positionState.listener = HeartbeatAction(this@controller)
                this@controller.positionFollower.run {
                    reset()
                    onPositionChanged = PositionJumpDetector(this@controller)
                }

                val subtitleConfigurations: MutableList<MediaItem.SubtitleConfiguration> = ArrayList()
                // Each map entry pairs a language code with a WebVTT URL and becomes one subtitle
                // track.
                subtitleUrls?.forEach { (languageCode, url) ->
                    val config = MediaItem.SubtitleConfiguration.Builder(Uri.parse(url)).run {
                        setMimeType("text/vtt")
                        setLanguage(languageCode)
                        setRoleFlags(C.ROLE_FLAG_SUBTITLE)
                        build()
                    }
                    subtitleConfigurations.add(config)
                }

                // Headers are only attached when a constructor uri was given; a null headers map
                // falls back to an empty map.
                val mediaItem = if (this@PlaybackSetupLambda.uri != null) {
                    MediaItem.Builder().run {
                        setUri(uri)
                        setMimeType(mimeType)
                        setDrmConfiguration(
                            MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).run {
                                setLicenseRequestHeaders(headers ?: emptyMap())
                                setLicenseUri(this@PlaybackSetupLambda.uri)
                                setMultiSession(true)
                                build()
                            }
                        )
                        setSubtitleConfigurations(subtitleConfigurations)
                        setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(this@controller.adTagUrl)).build())
                        build()
                    }

                } else {
                    MediaItem.Builder().run {
                        setUri(uri)
                        setMimeType(mimeType)
                        setSubtitleConfigurations(subtitleConfigurations)
                        setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(this@controller.adTagUrl)).build())
                        build()
                    }
                }

                // Hide subtitles button if no subtitles
                this@controller.hostActivity.run {
                    // The caption button is hidden when no subtitle URLs exist. The audio button
                    // is hidden when fewer than two tracks exist, since one track leaves no
                    // choice.
                    if (subtitleUrls == null || subtitleUrls.size == 0) {
                        findViewById<ImageButton>(R.id.exo_select_cc).visibility = View.GONE
                    }

                    if (audioTracks == null || audioTracks.size < 2) {
                        findViewById<ImageButton>(R.id.exo_select_audio_track).visibility = View.GONE

                    }
                }

                // The media item is set and playWhenReady cleared before prepare(), and the position
                // follower only starts after that.
                setMediaItem(mediaItem)
                setPlayWhenReady(false)
                prepare()
                this@controller.positionFollower.start()
            }
        }

        // Controls are refreshed once here and again after theming below.
        activity.playerController?.refreshControls()

        // Live streams swap the seekable timebar and primary controls for the live timebar. They
        // hide the position and duration text and disable scrubbing on the progress bar.
        if (activity.playerController?.isLive == true) {
            activity.playerController?.run {
                hostActivity.findViewById<LinearLayout>(R.id.exo_player_primary_controls).run {
                    val liveControls = hostActivity.findViewById<LinearLayout>(R.id.exo_player_live_timebar_controls)
                    hostActivity.findViewById<LinearLayout>(R.id.exo_player_seekable_timebar_controls).visibility = View.GONE
                    liveControls.visibility = View.VISIBLE
                    this.visibility = View.GONE
                    // Hide duration and position text for live video
                    val durationText = hostActivity.findViewById<TextView>(R.id.exo_duration)
                    val exoPosition = hostActivity.findViewById<TextView>(R.id.exo_position)
                    val exoProgress = hostActivity.findViewById<DefaultTimeBar>(R.id.exo_progress)
                    durationText.visibility = View.GONE
                    exoPosition.visibility = View.GONE
                    exoProgress.isEnabled = false
                }
            }
        }

        //Set up Mux metrics

        activity.playerController?.run {

            // The key stays empty unless Mux is enabled and an envKey is present, and a blank key
            // skips monitoring entirely.
            val muxEnabled = AppConfigHelper.currentConfig?.analytics?.mux?.enabled
            val muxKey = if (muxEnabled == true) AppConfigHelper.currentConfig?.analytics?.mux?.envKey ?: "" else ""

            if (!muxKey.isBlank()) {
                val videoTitle = this.productId ?: ""
                val channel = this.channel ?: ""
                val seId = this.seId ?: ""
                val sessionId = this.sessionId ?: ""
                // A missing live flag is treated as on-demand.
                val live = this.isLive ?: false

                val playerData =
                    CustomerPlayerData().apply { environmentKey = muxKey;viewerUserId = sessionId }
                val videoData = CustomerVideoData().apply {

                    // Live streams are reported as an event of type live; everything else as an
                    // on-demand movie.
                    if (!live) {
                        videoContentType = "movie"
                        videoStreamType = "on-demand"
                    } else {
                        videoStreamType = "live"
                        videoContentType = "event"
                    }
                    this.videoTitle = videoTitle
                }

                val viewData = CustomerViewData().apply { viewSessionId = seId }
                val customFields = CustomData().apply {
                    // The same channel value fills all four custom data slots.
                    customData1 = channel
                    customData2 = channel
                    customData3 = channel
                    customData4 = channel
                }

                // run returns the CustomerData itself after the custom fields are attached.
                val params = CustomerData(playerData, videoData, viewData).run {
                    customData = customFields
                    this
                }

                MuxStatsExoPlayer(hostActivity, muxKey, this.player, params).run {

                    val displayMetrics: DisplayMetrics = hostActivity.resources.displayMetrics
                    val width: Int = displayMetrics.widthPixels
                    val height: Int = displayMetrics.heightPixels

                    // The screen width and height in pixels are handed to the monitor.
                    setScreenSize(width, height)
                }

            }

        }

        // theme the text field on the player

        activity.titleText?.run {
            // Uses the theme's light section colour, falling back to white. Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            val textColor = ThemeColors.getInstance().theme?.sections?.light ?: "#FFFFFF"
            val textColorInt = Color.parseColor(textColor)
            setTextColor(textColorInt)
        }

        activity.playerController?.refreshControls()

        // Tints the loading spinner with the theme's alternate feature colour.
        activity.progressBar?.indeterminateTintList =
            ColorStateList.valueOf(ThemeColors.getInstance().pageFeatureColorAlt())

        // Keeps the display awake while this window is visible.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The player pauses itself when the audio becomes noisy (headphones unplugged).
        activity.playerController?.player?.setHandleAudioBecomingNoisy(true)
        // Auto-show is turned off and the controller and metadata are hidden, so playback starts
        // without an overlay.
        activity.playerView?.setControllerAutoShow(false)
        activity.metadataView?.visibility = View.GONE
        activity.playerView?.hideController()
    }
}
