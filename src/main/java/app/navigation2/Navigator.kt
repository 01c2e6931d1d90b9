package app.navigation2

/**
 * Counts the start-up steps in flight: reset() adds one, proceed() completes one, and onAppLoaded
 * runs once when every step has completed.
 */
class Navigator {
    private var pending = 0
    private var loaded = false

    var onAppLoaded: (() -> Unit)? = null
        set(value) {
            field = value
            // Setting the callback checks again, so it runs at once when no step is pending.
            check()
        }

    fun reset() {
        pending++
    }

    fun proceed() {
        pending--
        check()
    }

    private fun check() {
        // Runs at most once; loaded is set only when a callback exists, so with none set it waits
        // for a later check.
        if (pending <= 0 && !loaded) {
            onAppLoaded?.let {
                loaded = true
                it()
            }
        }
    }
}
