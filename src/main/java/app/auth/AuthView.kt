/*
 * Screen contract that shows title, error and notice text and reports three kinds of button click.
 */
package app.auth

interface AuthView {
    fun showTitle(text: String)
    fun showError(text: String)
    fun showNotice(text: String)
    fun onSignInClicked()
    fun onSignUpClicked()
    fun onChooseClicked()
}
