package app.login

import app.collection.CollectionChildLoader

interface SplashContract :  CollectionChildLoader {

    /**
     * Nullable, so implementers may have no SplashNavigator.
     */
    val router: SplashNavigator?

    fun goForward()

    fun start()
}
