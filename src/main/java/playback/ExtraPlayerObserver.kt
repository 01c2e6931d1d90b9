package playback

/**
 * Called with the new extra player before it replaces the current one;
 * also stores it in the binding's player group.
 */
internal class ExtraPlayerObserver<PlayerView, MainPlayer, ExtraPlayer>(
    private val owner: PlayerBinding<PlayerView, MainPlayer, ExtraPlayer>
) : Function1<ExtraPlayer?, Unit> {

    override fun invoke(it: ExtraPlayer?) {
        val host = owner.host
        val group = owner.extra

        if (group == null) return

        // Read before the store, so this is still the outgoing player.
        val old = owner.extraPlayer
        val players = group.players

        // A non-null player with a null listener list throws here.
        if (old != null) players!!.onEach { listener -> listener.onDetached(old, host) }
        if (it != null) players!!.onEach { listener -> listener.onAttached(it, host) }

        // Keeps the group's player equal to the binding's extraPlayer.
        group.player = it
    }
}
