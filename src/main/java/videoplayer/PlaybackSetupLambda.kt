package videoplayer

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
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
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.sky.news.androidtv.R

import df.v_2

import ub.t_2

import kotlin.jvm.internal.Ref

import app.navigation2.DurationFormatter
import app.result.ApiResult
import app.player.InitialSeek
import app.player.PositionChangeCallback
import app.player.PositionListener
import app.theme.ThemeColors
import app.util.AppConfigHelper

/**
 * Runs when the saved-progress request finishes, either way, then configures and starts the
 * player, controls, analytics and theming.
 */
internal class PlaybackSetupLambda(

    private val position: Ref.ObjectRef<Double>,
    private val activity: TVVideoPlaybackActivity,
    private val uriHolder: Ref.ObjectRef<Uri>,
    private val uri: Uri?,
    private val headers: HashMap<String, String>?,
    private val format: ProductMediaStream.Format?,
    private val subtitleUrls: HashMap<String, String>?,
    productTitle: String,
    private val newSessionId: String
) : Function1<ApiResult<*>, Unit> {
    override fun invoke(result: ApiResult<*>) {
        
        when (result) {
            is Success<*> -> {

                val viewProgress = (result.value as VideoProgress)

                // On Failure, position keeps whatever value it already had, so playback starts
                // from there.
                position.element = DurationFormatter.parse(viewProgress.elapsed)
                val duration = DurationFormatter.parse(viewProgress.duration)
                // If the position is greater than 98% of the video, reset position to 0
                position.element?.let {
                    // Near the end, restart from 0; e.g. with duration 3600 s, any elapsed time
                    // above 3528 s resets.
                    if (it > duration * 0.98) {
                        position.element = 0.0
                    }
                }
            }
            is Failure -> {}
            else -> {}
        }

        // The local uri here shadows the constructor uri: the media item's address comes from
        // uriHolder, and the constructor uri only chooses the branch and fills in the second
        // argument of the headers block.
        activity.playerController?.run controller@{

            val uri = uriHolder.element
            val isLive = activity.isLive
            val audioTracks = activity.audioTracks
            val position = this@PlaybackSetupLambda.position.element
            val productId = activity.productId

            val mimeType = when(format) {
                ProductMediaStream.Format.HLS -> "application/x-mpegURL"
                ProductMediaStream.Format.MP4 -> "application/mp4"
                else -> "application/dash+xml"
            }

            this.isLive = isLive
            this.productId = productId
            channel = ""
            seId = ""
            sessionId = newSessionId
            // A null position leaves hasStartPosition unchanged rather than setting it to false.
            position?.let {
                hasStartPosition = it > 0.0
            }

            this.player.run {
                D(InitialSeek(this@controller, position))
                // The position state and follower are reset before the new media item is set, so
                // nothing from an earlier item carries over.
                this@controller.positionState.reset()
                this@controller.positionState.listener = PositionListener(this@controller)
                this@controller.positionFollower.run {
                    reset()
                    onPositionChanged = PositionChangeCallback(this@controller)
                }

                val subtitleConfigurations: MutableList<q_2.j_2> = ArrayList()
                subtitleUrls?.forEach { (languageCode, url) ->
                    val config = q_2.j_2.a_2(Uri.parse(url)).run {
                        // Every subtitle URL is registered as WebVTT, tagged with its map key as
                        // the language.
                        b = "text/vtt"
                        c = languageCode
                        e = 128
                        q_2.j_2(this)
                    }
                    subtitleConfigurations.add(config)
                }

                // Headers are only attached when a constructor uri was given; a null headers map
                // falls back to v_2.a.
                val mediaItem = if (this@PlaybackSetupLambda.uri != null) {
                    q_2.b_2().run {
                        b = uri
                        c = mimeType
                        e = q_2.e_2.a_2(
                            q_2.e_2.a_2(k7.f_2.d).run {
                                c = ub.v_2.a(headers ?: v_2.a)
                                b = this@PlaybackSetupLambda.uri
                                d = true
                                q_2.e_2(this)
                            }
                        )
                        h = t_2.s(subtitleConfigurations)
                        i = q_2.a_2(q_2.a_2.a_3(Uri.parse(this@controller.streamUrl)))
                        a()
                    }

                } else {
                    q_2.b_2().run {
                        b = uri
                        c = mimeType
                        h = t_2.s(subtitleConfigurations)
                        i = q_2.a_2(q_2.a_2.a_3(Uri.parse(this@controller.streamUrl)))
                        a()
                    }
                }

                // Hide subtitles button if no subtitles
                this@controller.hostActivity.run {
                    // The subtitle button is hidden only when there are no subtitle URLs, and the
                    // audio button when there are fewer than two tracks to choose from.
                    if (subtitleUrls == null || subtitleUrls.size == 0) {
                        findViewById<ImageButton>(R.id.exo_select_cc).visibility = View.GONE
                    }

                    if (audioTracks == null || audioTracks.size < 2) {
                        findViewById<ImageButton>(R.id.exo_select_audio_track).visibility = View.GONE

                    }
                }

                // The media item is set and A(false) is called before d(), and the position
                // follower only starts after that.
                j(mediaItem)
                A(false)
                d()
                this@controller.positionFollower.start()
            }
        }

        // Controls are refreshed before the live layout below reads isLive, and again after
        // theming.
        activity.playerController?.refreshControls()

        // Live streams switch to the live time bar and hide the seekable bar, the primary
        // controls, and the duration and position text; the progress bar is disabled.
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

            val muxEnabled = AppConfigHelper.getCurrentConfig()?.analytics?.mux?.enabled
            // Mux runs only when it is enabled in config and an envKey is present; any other case
            // gives an empty key and is skipped.
            val muxKey = if (muxEnabled == true) AppConfigHelper.getCurrentConfig()?.analytics?.mux?.envKey ?: "" else ""

            if (!di.k_2.i(muxKey)) {
                // Missing values fall back to "" or false so every field gets a value.
                val videoTitle = this.productId ?: ""
                val channel = this.channel ?: ""
                val seId = this.seId ?: ""
                val sessionId = this.sessionId ?: ""
                val live = this.isLive ?: false

                val identityParams =
                    ee.g_2().apply { a.t(muxKey, "ake");a.t(sessionId, "uusid") }
                val viewerParams = ee.h_2().apply {

                    // Live and on-demand streams are labelled with different content and stream
                    // types.
                    if (!live) {
                        a.t("movie", "vctty")
                        a.t("on-demand", "vsmty")
                    } else {
                        a.t("live", "vsmty")
                        a.t("event", "vctty")
                    }
                    a.t(videoTitle, "vtt")
                }

                val sessionParams = ee.i_2().apply { a.t(seId, "xseid") }
                val contentParams = ee.e_2().apply {
                    // The same channel value fills all four custom fields.
                    a.t(channel, "c1")
                    a.t(channel, "c2")
                    a.t(channel, "c3")
                    a.t(channel, "c4")
                }

                val params = ee.f_2(identityParams, viewerParams, sessionParams).run {
                    h = contentParams
                    this
                }

                he.a0_2(hostActivity, muxKey, this.player, params).run {

                    val displayMetrics: DisplayMetrics = hostActivity.resources.displayMetrics
                    val width: Int = displayMetrics.widthPixels
                    val height: Int = displayMetrics.heightPixels

                    // The screen width and height are scaled by a() before being handed to the
                    // monitor.
                    val scaledWidth = a(width)
                    val scaledHeight = a(height)
                    e.g = scaledWidth
                    e.h = scaledHeight
                }

            }

        }

        // theme the text field on the player

        activity.titleText?.run {
            // White is used when the theme has no light section color; Color.parseColor throws on
            // a malformed color string.
            val textColor = ThemeColors.getInstance().theme?.sections?.light ?: "#FFFFFF"
            val textColorInt = Color.parseColor(textColor)
            setTextColor(textColorInt)
        }

        activity.playerController?.refreshControls()

        activity.progressBar?.indeterminateTintList =
            ColorStateList.valueOf(ThemeColors.getInstance().pageFeatureColorAlt())

        // Keeps the screen on while the player is showing.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.registerReceiver(null, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // Controls stay hidden until asked for, and the metadata overlay starts hidden; onPlay
        // shows it again.
        activity.playerView?.setControllerAutoShow(false)
        activity.metadataView?.visibility = View.GONE
        activity.playerView?.b()
    }
}
