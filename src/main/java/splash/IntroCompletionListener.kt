package splash

import android.media.MediaPlayer
import com.bramedor.falconheavy.tv.splash.view.SplashIntroVideoActivity

/**
 * When the intro video has played to its end, the splash moves on.
 */
class IntroCompletionListener(private val activity: SplashIntroVideoActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // When there is no presenter, the splash does not move forward.
        activity.presenter?.goForward()
    }
}
