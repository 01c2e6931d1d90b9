/*
 * Callbacks to open a URI, toggle loading, and retry.
 */
package app.login

import android.net.Uri

interface UriHandler {
    fun openUri(uri: Uri)
    fun showLoading()
    fun hideLoading()
    fun retry()
}
