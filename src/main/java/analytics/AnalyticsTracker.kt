package analytics

import android.os.Handler
import android.os.Looper
import app.dialog.DialogHost
import app.player2.PlaybackEventListener
import app.session.ApiClientHolder
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEvent
import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEventModelType
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.bramedor.falconheavy.webservice.playerEvent.PlayerEventService
import com.bramedor.falconheavy.webservice.product.ProductService
import java.time.Duration
import videoplayer.PlaybackSetupLambda

/**
 * The player's side of the API: fetches the saved progress and then runs the playback setup
 * (which starts from the given position when the fetch fails), and posts player events.
 */
class AnalyticsTracker(activity: TVVideoPlaybackActivity, dialogHost: DialogHost) : PlaybackEventListener {

    override fun fetchVideoProgress(id: String, setup: PlaybackSetupLambda) {
        val call = ApiClientHolder.instance.apiRetrofit.create(ProductService::class.java).fetchVideoProgress(id)
        // The setup drives the player, which lives on the main thread (where Retrofit answers on
        // Android, but not on a plain JVM).
        call.enqueue(RetryingCallback(call, { result -> Handler(Looper.getMainLooper()).post { setup(result) } }, false))
    }

    /** Both times arrive in milliseconds as the player gives them (-1 or unset as 0) and are sent as ISO-8601 durations. */
    override fun onPlayerEvent(id: String, entitlementId: String?, playerEventType: PlayerEventModelType?, positionInMillis: Long, durationInMillis: Long) {
        // A null playerEventType throws here, before any request is made. A missing entitlement id
        // is sent as an empty string.
        val event = PlayerEvent(entitlementId.orEmpty(), id, playerEventType!!, iso(positionInMillis), iso(durationInMillis))
        val call = ApiClientHolder.instance.apiRetrofit.create(PlayerEventService::class.java).postPlayerEvent(event)
        // The answer is not used. Only the send and its retries matter here.
        call.enqueue(RetryingCallback(call, {}, false))
    }

    /**
     * Keeps whole seconds only and turns negatives into zero: 90500 ms gives PT1M30S, and -1 gives
     * PT0S.
     */
    private fun iso(millis: Long) = Duration.ofSeconds(maxOf(0L, millis) / 1000).toString()
}
