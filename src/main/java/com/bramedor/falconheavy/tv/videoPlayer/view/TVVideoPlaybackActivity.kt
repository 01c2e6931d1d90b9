/*
 * Plays a video product full screen on a TV using ExoPlayer, an IMA ads loader and a
 * PlayerController, taking its inputs from the launching intent's extras. onCreate only looks up
 * views. Each onStart builds the ads loader, analytics tracker, player and controller, then passes
 * the start position, URIs, licence data and tracks to PlaybackSetupLambda through
 * fetchVideoProgress. onStop reports the end of on-demand playback and calls releasePlayer, so the
 * next onStart rebuilds everything from scratch. onKeyDown maps D-pad centre, back and other keys
 * onto showing, hiding or toggling the controls, and treats live and on-demand video differently.
 */
package com.bramedor.falconheavy.tv.videoPlayer.view

import analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import base.BaseActivity
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEventModelType
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.sky.news.androidtv.R
import dialogs.PlayerDialogHelper
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import kotlin.jvm.internal.Ref
import app.player2.PlaybackEventListener
import playback.PlaybackView
import app.player.PlayerController
import com.google.common.collect.ImmutableList
import videoplayer.HideControlsBackTask
import videoplayer.HideControlsTask
import videoplayer.MediaSourceEventListener
import videoplayer.PlaybackErrorHandler
import videoplayer.PlaybackSetupLambda
import videoplayer.PlayerEventHandler

@Suppress("TooManyFunctions")
class TVVideoPlaybackActivity : BaseActivity(), PlaybackView {

    var progressBar: ProgressBar? = null
    var playerView: PlayerView? = null
    var titleText: TextView? = null
    var metadataView: LinearLayout? = null
    var player: ExoPlayer? = null

    /**
     * Filled from the EXTRA_VIDEO_AUDIO_TRACKS extra in each onStart; stays null when the extra is
     * absent.
     */
    var audioTracks: HashMap<String, String>? = null

    var analyticsTracker: PlaybackEventListener? = null
    var adsLoader: ImaAdsLoader? = null
    var playerController: PlayerController? = null

    /**
     * productId and entitlementId must both be non-null for reportPlaybackEvent to send anything.
     */
    var productId: String? = null
    var entitlementId: String? = null
    /**
     * Null when the EXTRA_VIDEO_IS_LIVE extra is missing; onKeyDown shows controls on D-pad centre
     * only when this is non-null, and pauses or shows controls on other keys only when it is
     * false.
     */
    var isLive: Boolean? = false
    /**
     * When true, D-pad centre is consumed without showing controls or toggling playback; the
     * JvmName gives Java callers the getter isPlaybackRestricted.
     */
    @get:JvmName("isPlaybackRestricted") var isRestricted = false

    /**
     * Releases in a fixed order: ads loader, controller, player, then detaches the player
     * from the view. Every field is nulled, so the second call (onStop and then onDestroy) finds
     * nothing left to release.
     */
    fun releasePlayer() {
        adsLoader?.release()
        adsLoader = null
        // Clearing the tracker and the controller means a reportPlaybackEvent call after release
        // finds nothing to report through.
        analyticsTracker = null
        playerController?.dispose()
        playerController = null
        this.player?.release()
        this.player = null
        playerView?.player = null
    }

    /**
     * Reports only when both ids and the controller are set, passing the player's duration with
     * the event; the fields are read into locals or checked first, so the !! uses below rest on
     * that check.
     */
    fun reportPlaybackEvent(type: PlayerEventModelType) {
        if (entitlementId != null && productId != null) {
            val playerController = playerController
            if (playerController != null) {
                var position: Long = -1

                if (playerController.isReady == false) {
                    position = playerController.exoPlayer.currentPosition
                }

                val mediaDuration = playerController.exoPlayer.duration

                analyticsTracker?.onPlayerEvent(
                    productId!!,
                    entitlementId!!,
                    type,
                    position,
                    mediaDuration
                )
            }
        }
    }

    /**
     * Only view lookups happen here; all player objects are created in onStart, because onStop
     * releases them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Leanback)
        setContentView(R.layout.activity_video_player_container)
        playerView = findViewById(R.id.video_view)
        progressBar = findViewById(R.id.progress_bar)
        metadataView = findViewById(R.id.video_metadata)
        titleText = findViewById(R.id.video_title_text)
    }

    override fun onResume() {
        super.onResume()
        playerController?.apply {
            if (!exoPlayer.isPlaying) {
                this.play()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val adsLoaderBuilder = ImaAdsLoader.Builder(applicationContext)
        val adMediaMimeTypes = ImmutableList.copyOf(
            emptyList<String>()
        )
        val adErrorListener = PlaybackErrorHandler(this)

        // Preloading an ad may take up to 10000 ms; the skip button is not focused automatically;
        // ads placed before the start position still play; the MIME type list passed in is empty.
        adsLoader = adsLoaderBuilder
            .setAdPreloadTimeoutMs(10000L)
            .setFocusSkipButtonWhenAvailable(false)
            .setPlayAdBeforeStartPosition(true)
            .setAdMediaMimeTypes(adMediaMimeTypes)
            .setAdErrorListener(adErrorListener)
            .build()

        val dialogHelper = PlayerDialogHelper(this)
        analyticsTracker = AnalyticsTracker(this, dialogHelper)

        // Extras are read with get and cast: a missing key gives null, while a value of another
        // type throws ClassCastException.
        productId = intent?.extras?.get("EXTRA_VIDEO_PRODUCT_ID") as String?
        val title = intent?.extras?.get("EXTRA_VIDEO_TITLE") as String?
        val mediaUri = Ref.ObjectRef<Uri?>()
        // The URI is held in a Ref so that PlaybackSetupLambda shares the same holder rather than
        // a copied value.
        mediaUri.element = intent?.extras?.get("EXTRA_VIDEO_URI") as Uri?
        val licenceUri = intent?.extras?.get("EXTRA_FEATURE_LICENCE_URI") as Uri?
        val licenceHeaders =
            intent?.extras?.get("EXTRA_FEATURE_LICENCE_HEADERS") as HashMap<String, String>?
        val startPosition =
            intent?.extras?.get("EXTRA_FEATURE_START_POSITION") as Double?

        audioTracks =
            intent?.extras?.get("EXTRA_VIDEO_AUDIO_TRACKS") as HashMap<String, String>?
        val subtitleTracks =
            intent?.extras?.get("EXTRA_VIDEO_SUBTITLE_TRACKS") as HashMap<String, String>?

        val preAuthId = intent?.extras?.get("EXTRA_FEATURE_PRE_AUTH_ID") as String?

        isLive = intent?.extras?.get("EXTRA_VIDEO_IS_LIVE") as Boolean?

        val streamType =
            intent?.extras?.get("EXTRA_VIDEO_STREAM_TYPE") as ProductMediaStream.Format?
        entitlementId = intent?.extras?.get("EXTRA_FEATURE_ENTITLEMENT_ID") as String?
        val parentalAdvisory = intent?.extras?.getString(
            "EXTRA_VIDEO_PARENTAL_ADVISORY"
        )
        val ageRating = intent?.extras?.getString(
            "EXTRA_VIDEO_AGE_RATING"
        )


        titleText?.text = title

        val parentalAdvisoryView = this.findViewById<TextView?>(R.id.video_parental_advisory)
        var fullText = parentalAdvisory
        // With age rating 15 and advisory "Strong language" the text is "(15) Strong language"; if
        // either one is null or empty, the advisory is shown on its own and may be null.
        if (!parentalAdvisory.isNullOrEmpty() && !ageRating.isNullOrEmpty()) {
            fullText = "($ageRating) $parentalAdvisory"
        }
        parentalAdvisoryView?.text = fullText


        val dataSourceFactory = DefaultHttpDataSource.Factory().apply {
            // Lets the HTTP data source follow redirects that switch between http and https.
            setAllowCrossProtocolRedirects(true)
        }

        val extractorsFactory = DefaultExtractorsFactory()

        val mediaSourceFactory =
            DefaultMediaSourceFactory(
                dataSourceFactory,
                extractorsFactory
            )

        mediaSourceFactory.setAdsLoaderProvider(MediaSourceEventListener(this))
        // The player view serves as the ad view provider, so ad UI is drawn over the same view.
        mediaSourceFactory.setAdViewProvider(playerView)
        val playerBuilder = ExoPlayer.Builder(applicationContext)
        playerBuilder.setMediaSourceFactory(mediaSourceFactory)
        // The player has to be built before PlayerController is created below, because that
        // constructor receives player!!.
        player = playerBuilder.build()
        playerView?.player = player

        // Attaching the player is only allowed on the main looper
        adsLoader?.apply {
            setPlayer(player)
        }

        val subtitleView = playerView?.subtitleView
        val subtitleParams = subtitleView?.layoutParams as? ViewGroup.MarginLayoutParams
        subtitleParams?.let {
            // Margins are 43.2 dp in pixels and truncated by toInt: with a density of 2.0, 86.4
            // becomes 86 px on every side.
            val margin = (43.2f * App.DensityUtils.density()).toInt()
            it.apply {
                bottomMargin = margin
                topMargin = margin
                leftMargin = margin
                rightMargin = margin
            }
        }

        with(intent?.extras) {
            // A missing or non-string ads extra becomes the empty string; product type falls back
            // to GENERIC and the feature flag falls back to false.
            val ads = (this?.get("EXTRA_VIDEO_ADS") as? String).orEmpty()
            playerController = PlayerController(
                this@TVVideoPlaybackActivity,
                player!!, ads, this?.get(
                    "EXTRA_VIDEO_PRODUCT_TYPE"
                ) as? CollectionProduct.ModelType ?: CollectionProduct.ModelType.GENERIC, this?.get(
                    "EXTRA_VIDEO_IS_FEATURE"
                ) as? Boolean ?: false
            )
        }
        // The event listener is attached after construction and receives the subtitle tracks and
        // the same dialog helper used by the analytics tracker.
        playerController!!.listener =
            PlayerEventHandler(
                this,
                subtitleTracks,
                dialogHelper
            )


        analyticsTracker?.fetchVideoProgress(
            productId ?: return,
            PlaybackSetupLambda(
                Ref.ObjectRef<Double?>().apply { element = startPosition },
                this,
                mediaUri,
                licenceUri,
                licenceHeaders,
                streamType,
                subtitleTracks,
                title,
                preAuthId
            )
        )
    }

    /**
     * D-pad centre shows hidden controls or toggles play and pause when they are visible. Back
     * hides visible controls. Any other key shows the controls for on-demand video while they are
     * hidden.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check to see if this key event is a DPAD center key click
        if (event != null && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (isRestricted) {
                return false
            }
            playerView?.let {
                if (!(it.isControllerVisible)) {
                    // controls are hidden: show them with the metadata; on-demand video is paused
                    if (isLive != null) {
                        it.showController()
                        metadataView?.visibility = android.view.View.VISIBLE
                        // The controls stay visible for 5000 ms before HideControlsTask runs on
                        // this thread's looper.
                        android.os.Handler().postDelayed(
                            HideControlsTask(this),
                            5000
                        )
                        // Only on-demand video pauses when the controls appear; live video keeps
                        // playing.
                        if (isLive == false) playerController?.pause()

                    }
                    return false
                } else {
                    // it is showing, toggle whether we're playing
                    val controller = playerController
                    if (controller != null) {
                        if (controller.exoPlayer.isPlaying) {
                            controller.pause()
                        } else {
                            controller.play()
                        }
                    }
                }
            }
            // other keys: while the controls are hidden, show them for on-demand video
        } else if (!(event != null && event.keyCode == KeyEvent.KEYCODE_BACK)) {
            playerView?.let {
                it.isControllerVisible
                if (it.isControllerVisible) {
                    return super.onKeyDown(keyCode, event)
                }
                // When the controls are hidden the key is consumed even for live video, but the
                // controls are shown only when isLive is false.
                if (isLive == false) {
                    it.showController()
                    metadataView?.visibility = android.view.View.VISIBLE
                    android.os.Handler().postDelayed(
                        HideControlsBackTask(this),
                        5000
                    )
                }
                return false
            }
        } else {
            // "back" hides the controls if they are visible
            playerView?.let {
                it.isControllerVisible
                // A back press with visible controls only hides them and the metadata, and the key
                // is consumed.
                if (it.isControllerVisible) {
                    metadataView?.visibility = android.view.View.GONE
                    it.hideController()
                    return false
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // The PAUSE event is reported before the player is paused, so the reported values still
        // come from the current player.
        reportPlaybackEvent(
            PlayerEventModelType.PAUSE
        )
        playerController?.apply {
            val player = this.exoPlayer
            // Only a ready player that accepts play/pause is paused here; a buffering or idle
            // player is left unchanged.
            if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE) && player.playbackState == Player.STATE_READY) {
                player.pause()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // ENDED is reported only for on-demand video and must come before releasePlayer, which
        // clears the controller and tracker that reportPlaybackEvent needs.
        if (isLive == false) {
            reportPlaybackEvent(
                PlayerEventModelType.ENDED
            )
        }
        releasePlayer()
    }

    override fun onBackPressed() {
        playerView?.let {
            it.isControllerVisible
            // While controls are visible, back only hides them; otherwise the controller and ads
            // loader are torn down before the default back handling runs.
            if (it.isControllerVisible) {
                metadataView?.visibility = android.view.View.GONE
                it.hideController()
                return
            } else {
                playerController?.dispose()
                adsLoader?.release()
                adsLoader = null
                super.onBackPressed()
            }
        }
    }

    companion object {
        internal const val NO_FLAGS = 0
    }
}
