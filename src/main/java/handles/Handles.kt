package handles

/**
 * Handles to created services.
 */
interface Handles {
    /** A handle to one service built from a spec. */
    interface Handle
}
