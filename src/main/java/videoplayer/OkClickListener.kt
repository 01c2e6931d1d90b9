package videoplayer

import android.content.DialogInterface
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity

/**
 * The OK of the playback error alert: closes the player.
 */
class OkClickListener(private val activity: TVVideoPlaybackActivity) : DialogInterface.OnClickListener {
    /**
     * Either button closes the player, because which is not checked.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
