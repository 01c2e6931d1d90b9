package x4

/**
 * The purchase-code screen as its presenter drives it.
 */
interface PurchaseView {
    fun showTitle(title: String?)
    fun showMessage(message: String?)
    fun showLoading()
    fun hideLoading()
    /**
     * The code is non-null, unlike title and message.
     */
    fun showCode(code: String)
    /**
     * Called once the purchase has at least one event.
     */
    fun dismiss()
}
