package contract

/**
 * Something that can be started.
 */
interface Controller {
    /**
     * Starts the controller's work; this interface has no stop.
     */
    fun start()
}
