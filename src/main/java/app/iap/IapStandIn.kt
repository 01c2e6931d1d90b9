package app.iap

import android.content.Context

/**
 * Stand-in for app/iap/IapImplementation.kt while that file is not yet in the build (it comes with
 * the product/IAP screens; delete this file then). It knows its store and connects to no billing
 * service, so nothing is ever bought through it.
 */
class IapImplementation {
    val storeName = "GOOGLE"

    fun connect(context: Context) = Unit
}
