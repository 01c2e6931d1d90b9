/*
 * Extends BasePlayer to read a value from the HLS media playlist tags of the current window. It
 * returns "-1" when there is no HLS manifest, the key is empty or no tag contains it.
 */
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

    override fun findTagValue(str: String): String =
        synchronized(window!!) {
            val manifest = window?.manifest as? HlsManifest ?: return@synchronized "-1"
            if (str.isEmpty()) return@synchronized "-1"

            manifest.mediaPlaylist.tags?.forEach { tag ->
                if (tag.contains(str)) {
                    // Keeps the text after the key's first occurrence. For example, the key
                    // "TARGETDURATION" in "#EXT-X-TARGETDURATION:10" gives ":10", which loses its
                    // leading colon below and becomes "10".
                    var value = tag.split(str).toTypedArray()[1]

                    if (value.contains(",")) {
                        value = value.split(",").toTypedArray()[0]

                    }

                    if (value.startsWith("=") || value.startsWith(":")) {
                        value = value.substring(1, value.length)
                    }

                    return@synchronized value
                }
            }

            return@synchronized "-1"
        }

}
