package app.login

import app.dialog.DialogHost

interface SplashNavigator : DialogHost {

    /**
     * Paired with hideProgress so callers can show and hide progress around async work.
     */
    fun showProgress()
    fun hideProgress()

}
