package app.auth2

/**
 * Runs the account presenter's session check again (posted 15 s after a failed user fetch).
 */
class SessionRetryTask(private val presenter: DeviceIdPresenter) : Runnable {
    override fun run() {
        // Each run asks for exactly one more session check.
        presenter.onRetry()
    }
}
