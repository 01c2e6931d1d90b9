/*
 * A dialog host that can also show and hide progress.
 */
package app.login

import app.dialog.DialogHost

interface AgeGateView : DialogHost {

    fun showProgress()
    fun hideProgress()

}
