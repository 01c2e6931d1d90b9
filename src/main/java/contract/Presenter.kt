package contract

/**
 * A presenter, started once its view is bound.
 */
interface Presenter {
    /**
     * Call once the view is bound, not before.
     */
    fun start()
}
