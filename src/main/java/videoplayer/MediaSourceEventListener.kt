package videoplayer

import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ads.AdsLoader

/**
 * Gives the media source factory the activity's IMA ads loader for media items with ads.
 */
class MediaSourceEventListener(private val activity: TVVideoPlaybackActivity) : AdsLoader.Provider {
    /**
     * The configuration is ignored. Every item with ads gets the activity's one loader, or null if
     * the activity has none.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? = activity.adsLoader
}
