package pairing

import account.UserRepository

/**
 * One poll of the pairing: the device is paired once the API knows its user.
 */
class PairingRetryTask(private val presenter: PairingPresenter) : Runnable {
    override fun run() {
        // The fetched user goes to a PairingRetryHandler bound to the same presenter.
        UserRepository().fetchUser(PairingRetryHandler(presenter))
    }
}
