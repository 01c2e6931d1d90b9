package app.screens

/**
 * Where the pairing screen goes once the device is paired.
 */
interface PairingHost {
    /**
     * Called once pairing succeeds; the host decides which screen follows.
     */
    fun onPairingComplete()
}
