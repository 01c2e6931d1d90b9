/*
 * Callbacks for a product page's loading, error, completion and retry states.
 */
package app.product.listener

interface ProductPageCallback {
    fun onLoading()
    fun onError()
    fun onComplete()
    fun onRetry()
}
