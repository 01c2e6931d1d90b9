/*
 * Robolectric tests for the TV video player activity. Each test builds the launch intent that a
 * product page would write, waits until the player holds a current media item, and then checks
 * what the player built from the extras or how the activity reacts to a playback state. States are
 * injected through ExoPlayer's private listener set, so every registered listener reacts as if the
 * player had changed state without loading any media. Events the activity posts are read back from
 * AppTestSupport.api, and each test ends with settle.
 */
package app.player

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.sky.news.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.AppTestSupport

/**
 * The television qualifiers make Robolectric resolve TV resources and a 960x540 landscape screen
 * for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TVVideoPlaybackTest {
    @After
    fun settle() = AppTestSupport.settle()

    /**
     * A getter rather than a stored field, so each access returns the Application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Starts the player with the extras its starters write for a product's feature (stand-in's features). */
    private fun play(productId: String, url: String, format: ProductMediaStream.Format, licence: String? = null): ActivityController<TVVideoPlaybackActivity> {
        // The value is discarded; the read is here only for what accessing AppTestSupport.api does
        // before the activity starts.
        AppTestSupport.api
        AppTestSupport.deviceFromQualifiers(app)
        // A null licence leaves the licence URI extra null, and that is the path where the player
        // builds no DRM configuration.
        val intent = Intent(app, TVVideoPlaybackActivity::class.java)
            .putExtra("EXTRA_VIDEO_PRODUCT_ID", productId)
            .putExtra("EXTRA_VIDEO_TITLE", "The Long Harbour")
            .putExtra("EXTRA_VIDEO_URI", Uri.parse(url))
            .putExtra("EXTRA_FEATURE_LICENCE_URI", licence?.let { Uri.parse(it) })
            .putExtra("EXTRA_FEATURE_LICENCE_HEADERS", hashMapOf("X-Drm-Token" to "stand-in-token-m1"))
            .putExtra("EXTRA_VIDEO_AUDIO_TRACKS", hashMapOf("en" to "English"))
            .putExtra("EXTRA_VIDEO_SUBTITLE_TRACKS", hashMapOf("en" to "https://media.example/$productId/en.vtt"))
            .putExtra("EXTRA_VIDEO_IS_LIVE", false)
            .putExtra("EXTRA_VIDEO_STREAM_TYPE", format)
            .putExtra("EXTRA_FEATURE_ENTITLEMENT_ID", "ent-$productId")
            .putExtra("EXTRA_VIDEO_PRODUCT_TYPE", CollectionProduct.ModelType.GENERIC)
            .putExtra("EXTRA_VIDEO_IS_FEATURE", true)
        // setup() drives the activity through create, start, postCreate, resume and visible, but
        // the media item can still be set afterwards, hence the wait below.
        val controller = Robolectric.buildActivity(TVVideoPlaybackActivity::class.java, intent).setup()
        // Every test depends on this: a player exists and has a media item before any assertion or
        // injected state.
        AppTestSupport.waitFor { controller.get().player?.currentMediaItem != null }
        return controller
    }

    /** The player tells its listeners (PlayerEventListener among them) of a new playback state. */
    @Suppress("UNCHECKED_CAST")
    private fun ExoPlayer.reportState(state: Int) {
        // ExoPlayer has no public way to fire listener callbacks, so the private listeners field
        // of the runtime player class is read reflectively; getDeclaredField looks only at that
        // exact class and throws NoSuchFieldException if the field is absent.
        val listeners = javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(this) as ListenerSet<Player.Listener>
        // sendEvent queues the event and flushes it, calling onPlaybackStateChanged with the given
        // state on each registered Player.Listener.
        listeners.sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED) { it.onPlaybackStateChanged(state) }
    }

    @Test
    fun playbackStartsFromTheSavedProgressExceptPast98Percent() {
        val m1 = play("m1", "https://media.example/m1/feature/manifest.mpd", ProductMediaStream.Format.DASH, "https://drm.example/widevine/license").get()
        val item = m1.player!!.currentMediaItem!!.localConfiguration!!
        // The DASH stream-type extra becomes the DASH MIME type on the media item, while the
        // licence URI and header map become its DRM configuration.
        assertEquals("application/dash+xml", item.mimeType)
        assertEquals(Uri.parse("https://drm.example/widevine/license"), item.drmConfiguration!!.licenseUri)
        assertEquals("stand-in-token-m1", item.drmConfiguration!!.licenseRequestHeaders["X-Drm-Token"])
        assertEquals("en", item.subtitleConfigurations.single().language)
        // A single subtitle track in the extras is enough to show the caption selector.
        assertEquals(View.VISIBLE, m1.findViewById<View>(R.id.exo_select_cc).visibility)
        assertEquals(View.GONE, m1.findViewById<View>(R.id.exo_select_audio_track).visibility) // one audio track
        // The saved progress is applied once READY is reported, so the position is read only after
        // this call.
        m1.player!!.reportState(Player.STATE_READY)
        assertEquals(1530_000L, m1.player!!.currentPosition) // PT25M30S

        val e1 = play("e1", "https://media.example/e1/feature/master.m3u8", ProductMediaStream.Format.HLS).get()
        // Without a licence extra, the HLS item carries no DRM configuration at all.
        assertEquals(null, e1.player!!.currentMediaItem!!.localConfiguration!!.drmConfiguration)
        e1.player!!.reportState(Player.STATE_READY)
        // 44m30s of 45m is 2670 of 2700 seconds, about 98.9%, which is above the cut-off, so
        // playback starts from zero instead of resuming.
        assertEquals(0L, e1.player!!.currentPosition) // PT44M30S of PT45M
    }

    @Test
    fun pausePostsAPlayerEvent() {
        val controller = play("m1", "https://media.example/m1/feature/master.m3u8", ProductMediaStream.Format.HLS)
        // Counting the events first means that only an event posted after the pause can satisfy
        // the wait.
        val before = AppTestSupport.api.playerEvents().size
        controller.pause()
        AppTestSupport.waitFor { AppTestSupport.api.playerEvents().size > before }
        // The newest event must be the pause, tagged with the product and the entitlement id
        // passed in the extras.
        val event = AppTestSupport.api.playerEvents().last()
        assertEquals("pause", event["type"].asString)
        assertEquals("m1", event["productId"].asString)
        assertEquals("ent-m1", event["entitlementId"].asString)
    }

    @Test
    fun subtitleChoiceSetsThePreferredLanguage() {
        val activity = play("m1", "https://media.example/m1/feature/master.m3u8", ProductMediaStream.Format.HLS).get()
        activity.findViewById<View>(R.id.exo_select_cc).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's content frame holds one LinearLayout with the track options.
        val list = dialog.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as LinearLayout
        // Child 0 is skipped because the track buttons start at index 1; single() fails unless
        // exactly one button reads English.
        val english = (1 until list.childCount).map { list.getChildAt(it) as Button }.single { it.text == "English" }
        english.performClick()
        // Choosing a track sets the preferred text language to that track's key from the subtitle
        // map, and the same click closes the dialog.
        assertEquals(listOf("en"), activity.player!!.trackSelectionParameters.preferredTextLanguages)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun endedFinishesThePlayer() {
        val activity = play("m1", "https://media.example/m1/feature/master.m3u8", ProductMediaStream.Format.HLS).get()
        // ENDED finishes the activity at once, so isFinishing is checked without waiting, while
        // the ended event is posted later and has to be polled for.
        activity.player!!.reportState(Player.STATE_ENDED)
        assertTrue(activity.isFinishing)
        AppTestSupport.waitFor { AppTestSupport.api.playerEvents().any { it["type"].asString == "ended" && it["productId"].asString == "m1" } }
    }
}
