/*
 * Child loader exposing an optional AgeGateView router, forward navigation and start.
 */
package app.login

import app.collection.CollectionChildLoader

interface SignInView :  CollectionChildLoader {

    val router: AgeGateView?

    fun goForward()

    fun start()
}
