package menucontract

/**
 * Opens the consent screen when the device's app info asks for one.
 */
interface SpeedBumpListener {
    fun showSpeedBump()
}
