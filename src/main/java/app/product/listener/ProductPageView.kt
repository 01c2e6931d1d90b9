/*
 * Display hooks for a product page's loading, error and retry states.
 */
package app.product.listener

interface ProductPageView {

    fun showLoading()

    fun showError()

    fun onError()

    fun onLoading()

    fun onRetry()
}
