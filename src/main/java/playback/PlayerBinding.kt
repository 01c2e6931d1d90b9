/*
 * Ties a main player and a group of extra players to an HlsPlayer host and tells listeners as
 * players change. Setting either property runs its observer before the value is replaced, so the
 * old player is detached and the new one attached. The extra observer also writes the new player
 * into the group.
 */
package playback

import delegates.ObservableDelegate

class PlayerBinding<PlayerView, MainPlayer, ExtraPlayer>(
    player: MainPlayer,
    val host: HlsPlayer,
    val view: PlayerViewRef<PlayerView>,
    val listener: PlayerListener<MainPlayer>,
    val extra: PlayerGroup<ExtraPlayer>
) {

    var basicPlayer: MainPlayer? by ObservableDelegate<MainPlayer?>(player).apply {
        onChange = BasicPlayerObserver(this@PlayerBinding)
    }
    var extraPlayer: ExtraPlayer? by ObservableDelegate<ExtraPlayer?>(extra.player).apply {
        onChange = ExtraPlayerObserver(this@PlayerBinding)
    }

    /**
     * Each listener starts with onAttached for the initial players; the observers keep this
     * pairing on later swaps.
     */
    init {
        listener.onAttached(player, host)
        // The group's player must be non-null here whenever listeners are given.
        extra.players?.onEach { it.onAttached(extra.player!!, host) }
    }

    class PlayerGroup<ExtraPlayer>(
        player: ExtraPlayer,
        val players: List<PlayerListener<ExtraPlayer>>?
    ) {
        var player: ExtraPlayer? by ObservableDelegate<ExtraPlayer?>(player)
    }

    interface PlayerListener<Player> {
        fun onAttached(player: Player, host: HlsPlayer)
        fun onDetached(player: Player, host: HlsPlayer)
    }
}
