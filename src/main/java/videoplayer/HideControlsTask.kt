package videoplayer

import android.view.View
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity

/**
 * Posted after the controls are shown: hides the metadata overlay again (the player view hides
 * its own controls after their timeout).
 */
class HideControlsTask(private val activity: TVVideoPlaybackActivity) : Runnable {
    /**
     * Does nothing while metadataView is null.
     */
    override fun run() {
        activity.metadataView?.visibility = View.GONE
    }
}

/**
 * These are aliases only: all three names are one class.
 */
typealias HideControlsBackTask = HideControlsTask
typealias HideOverlayRunnable = HideControlsTask
