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

        // The outgoing player gets onAttached and the incoming one onDetached.
        if (old != null) listener.onAttached(old, host)
        if (it != null) listener.onDetached(it, host)
    }
}
