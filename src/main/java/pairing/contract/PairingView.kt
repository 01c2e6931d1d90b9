package pairing.contract

/**
 * The pairing screen as its presenter drives it.
 */
interface PairingView {
    fun applyTheme()
    fun showProgressBar()
    fun animateInstructionsIn()
    /**
     * Code, URL and QR content are nullable, so views must handle a missing value.
     */
    fun setPairingCode(code: String?)
    fun setPairingUrl(url: String?)
    fun showQrCode(url: String?)
}
