package playback

/**
 * Called with the new basic player before it replaces the current one.
 */
internal class BasicPlayerObserver<PlayerView, MainPlayer, ExtraPlayer>(
    private val owner: PlayerBinding<PlayerView, MainPlayer, ExtraPlayer>
) : Function1<MainPlayer?, Unit> {

    /**
     * Runs before the field updates, so basicPlayer still returns the outgoing player.
     */
    override fun invoke(it: MainPlayer?) {
        val host = owner.host
        val old = owner.basicPlayer
        val listener = owner.listener

        // The outgoing player gets onDetached and the incoming one onAttached.
        if (old != null) listener.onDetached(old, host)
        if (it != null) listener.onAttached(it, host)
    }
}
