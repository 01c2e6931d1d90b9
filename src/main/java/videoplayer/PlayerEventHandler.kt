/*
 * Reacts to PlayerController events for the TV playback activity. It reports play and end events,
 * toggles the loading spinner, and shows an error alert while sending the exception to Sentry. It
 * also opens selection dialogs for subtitles and audio language. Both dialogs pause the player
 * first. Their listeners then either change the track-selection parameters and resume, or just
 * resume on cancel, so every way out of a dialog restarts playback.
 */
package videoplayer

import android.os.Handler
import android.view.View

import com.bramedor.falconheavy.module.videoPlayer.entity.PlayerEventModelType
import com.bramedor.falconheavy.tv.videoPlayer.view.TVVideoPlaybackActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.sky.news.androidtv.R

import io.sentry.Sentry

import java.util.Locale

import app.dialog.DialogHostDefaults
import app.navigation2.SelectionDialog
import app.player.PlayerController
import dialogs.PlayerDialogHelper
import app.util.LocalizedStrings

internal class PlayerEventHandler(
    private val activity: TVVideoPlaybackActivity,
    private val subtitles: HashMap<String, String>?,
    private val dialogHelper: PlayerDialogHelper
) : PlayerController.Listener {

    override fun onEnded() {
        // The end event is reported before the activity is finished.
        activity.reportPlaybackEvent(PlayerEventModelType.ENDED)
        activity.finish()
    }

    override fun onSubtitlesRequested() {
        activity.playerController?.pause()
        val subtitlesList = ArrayList<SelectionDialog.Item>()
        // The "No subtitles" entry is always listed first, ahead of the language entries.
        SelectionDialog.Item().run {
            key = ""
            label = "No subtitles"
            subtitlesList.add(this)
        }
        subtitles?.forEach {
            SelectionDialog.Item().run {
                key = it.key
                // Each label is the language name written in that language, with its first letter
                // title-cased; for example, the key "de" gives "Deutsch".
                val locale = Locale(key)
                label = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
                subtitlesList.add(this)
            }
        }
        SelectionDialog(activity).run {
            title = "Subtitles"
            window?.setBackgroundDrawableResource(R.color.black_70)
            items = subtitlesList
            listener = SubtitleSelectListener(activity)
            show()
        }
    }

    override fun onPlay(userInitiated: Boolean) {
        activity.reportPlaybackEvent(PlayerEventModelType.PLAY)

        // The overlay is only shown for user-initiated play when the live flag is known. It is
        // hidden again by HideOverlayRunnable after 8000 ms, posted on the current thread's
        // looper.
        if (userInitiated && activity.isLive != null) {

            val controller = activity.playerView
            if (controller != null) {
                controller.showController()
            }

            activity.metadataView?.visibility = View.VISIBLE

            Handler().postDelayed(HideOverlayRunnable(activity), 8000)
        }

        // hide loader
        activity.progressBar?.visibility = View.INVISIBLE
    }

    override fun onShowProgress() {
        activity.progressBar?.visibility = View.VISIBLE
    }

    override fun onError(error: ExoPlaybackException) {
        // Pressing OK hands control to OkClickListener with the activity. The exception is sent to
        // Sentry whether or not the dialog is dismissed.
        DialogHostDefaults.showAlertDialog(
            dialogHelper,
            LocalizedStrings.get("common.error.title"),
            LocalizedStrings.get("common.video-player.error"),
            Pair("OK", OkClickListener(activity)),
            null
        )
        Sentry.captureException(error)
    }

    override fun onAudioTracksRequested() {
        activity.playerController?.pause()
        val audioTracksList = ArrayList<SelectionDialog.Item>()

        // Unlike the subtitle dialog, this list has no "none" entry, only the available tracks.
        activity.audioTracks?.forEach {
            SelectionDialog.Item().run {
                key = it.key
                val locale = Locale(key)
                label = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
                audioTracksList.add(this)
            }
        }
        SelectionDialog(activity).run {
            title = "Audio Language"
            window?.setBackgroundDrawableResource(R.color.black_70)
            items = audioTracksList
            listener = AudioTrackSelectListener(activity)
            show()
        }
    }

    internal class AudioTrackSelectListener(private val activity: TVVideoPlaybackActivity) : SelectionDialog.Listener {
        override fun onCancel() {
            activity.playerController?.resume()
        }

        override fun onItemSelected(item: SelectionDialog.Item) {
            activity.playerController?.player?.run {
                val parameters = trackSelectionParameters
                // The parameters are rebuilt from the current ones, so only the preferred audio
                // language changes.
                setTrackSelectionParameters(parameters.buildUpon()
                    .setPreferredAudioLanguage(item.key).build())
            }
            activity.playerController?.resume()
        }
    }

    internal class SubtitleSelectListener(private val activity: TVVideoPlaybackActivity) : SelectionDialog.Listener {

        override fun onCancel() {
            activity.playerController?.resume()
        }

        override fun onItemSelected(item: SelectionDialog.Item) {
            activity.playerController?.player?.run {
                // clearOverrides drops any explicit track overrides, so the preferred text
                // language decides the selection.
                setTrackSelectionParameters(trackSelectionParameters.buildUpon()
                    .setPreferredTextLanguage(item.key)
                    .clearOverrides()
                    .build())
            }
            activity.playerController?.resume()
        }
    }
}
