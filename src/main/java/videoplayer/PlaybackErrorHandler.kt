package videoplayer

import android.util.Log
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * IMA ad errors: logged; the ads loader then goes on with the content.
 */
class PlaybackErrorHandler(private val activity: TVVideoPlaybackActivity) : AdErrorEvent.AdErrorListener {
    /**
     * This only logs. No dialog is shown and the player is not stopped here.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.w("PlaybackErrorHandler", "Ad error ${adErrorEvent.error}")
    }
}
