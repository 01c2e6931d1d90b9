package app.player

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder

/**
 * Opens the player's audio track picker, titled with the content's title, and returns it.
 */
object VlcAudioTrackHelper {
    /**
     * A null title becomes an empty title. The dialog is already showing when it is returned.
     */
    fun openAudioTracks(activity: AppCompatActivity, player: ExoPlayer, title: String?, id: String?): Dialog =
        TrackSelectionDialogBuilder(activity, title ?: "", player, C.TRACK_TYPE_AUDIO).build().apply { show() }
}
