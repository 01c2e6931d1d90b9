/*
 * Tests HlsPlayer and PlayerBinding. The first test parses a media playlist with ExoPlayer's
 * HlsPlaylistParser and wraps it in an HlsManifest. It checks that findTagValue reads tag values
 * from the manifest of the player's window, and answers "-1" when there is no manifest, when the
 * tag is missing or when the name is empty. The second test records listener calls while
 * PlayerBinding swaps its main and extra players.
 */
package playback

import android.net.Uri
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HlsPlayerTest {
    @Test
    fun findsTagValuesInTheCurrentMediaPlaylist() {
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:00Z\n" +
            "#EXT-X-CUSTOM-KEY=12,ab\n#EXTINF:6.0,\nseg1.ts\n"
        val uri = Uri.parse("https://media.test/live.m3u8")
        val media = HlsPlaylistParser().parse(uri, playlist.byteInputStream()) as HlsMediaPlaylist
        // HlsManifest's constructor is not public, so reflection makes it accessible. A
        // single-variant multivariant playlist for the same address fills its first argument.
        val manifest = HlsManifest::class.java
            .getDeclaredConstructor(HlsMultivariantPlaylist::class.java, HlsMediaPlaylist::class.java)
            .apply { isAccessible = true }
            .newInstance(HlsMultivariantPlaylist.createSingleVariantMultivariantPlaylist(uri.toString()), media)

        val player = HlsPlayer()
        player.window = Timeline.Window()
        assertEquals("-1", player.findTagValue("X-CUSTOM-KEY"))
        player.window!!.manifest = manifest
        // The custom tag is written with "=" and two comma-separated parts, yet only "12" comes
        // back; TARGETDURATION, written with ":", gives "6".
        assertEquals("12", player.findTagValue("X-CUSTOM-KEY"))
        assertEquals("6", player.findTagValue("TARGETDURATION"))
        assertEquals("-1", player.findTagValue(""))
        assertEquals("-1", player.findTagValue("X-MISSING"))
    }

    @Test
    fun bindingTellsListenersWhichPlayerIsAttached() {
        val calls = mutableListOf<String>()
        val listener = object : PlayerBinding.PlayerListener<String> {
            override fun onAttached(player: String, host: HlsPlayer) { calls += "attach $player" }
            override fun onDetached(player: String, host: HlsPlayer) { calls += "detach $player" }
        }
        // The group already holds extra1, so building the binding attaches main1 and then
        // announces extra1 to the listener.
        val group = PlayerBinding.PlayerGroup("extra1", listOf(listener))
        val binding = PlayerBinding<Any, String, String>("main1", HlsPlayer(), PlayerViewRef(Any()), listener, group)
        // Each setter first detaches the old player and then attaches the new one. After setting
        // extraPlayer, the group holds the new extra player.
        binding.basicPlayer = "main2"
        binding.extraPlayer = "extra2"
        assertEquals(
            listOf("attach main1", "attach extra1", "detach main1", "attach main2", "detach extra1", "attach extra2"),
            calls
        )
        assertEquals("extra2", group.player)
    }
}
