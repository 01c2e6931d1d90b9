package playback

import app.events.EventQueue
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * A player derived from BasePlayer that overrides [findTagValue].
 * @see HlsManifest
 */
class HlsPlayer(
    media: MediaProvider,
    events: EventQueue
) : BasePlayer(media, events) {

    val media: () -> PlayerMedia = media

    constructor() : this({ PlayerMedia() }, EventQueue())

    /**
     * Returns the text after the first tag containing str, cut at the first comma, minus one
     * leading "=" or ":". Example: str "X-KEY" on tag "X-KEY=12,ab" gives "12".
     */
    override fun findTagValue(str: String): String =
        synchronized(window!!) {
            // "-1" means no HLS manifest, empty str or no matching tag.
            val manifest = window?.manifest as? HlsManifest ?: return@synchronized "-1"
            if (str.isEmpty()) return@synchronized "-1"

            manifest.mediaPlaylist.tags?.forEach { tmpStr ->
                if (tmpStr.contains(str)) {
                    val token = tmpStr.split(str).toTypedArray()[1]
                    var tTime = token

                    if (tTime.contains(",")) {
                        tTime = tTime.split(",").toTypedArray()[0]

                    }

                    if (tTime.startsWith("=") || tTime.startsWith(":")) {
                        tTime = tTime.substring(1, tTime.length)
                    }

                    return@synchronized tTime
                }
            }

            return@synchronized "-1"
        }

}
