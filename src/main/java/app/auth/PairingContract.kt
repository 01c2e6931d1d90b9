/*
 * Lets a caller move the auth flow to one of the AuthMode values.
 */
package app.auth

interface PairingContract {
    fun navigateTo(target: AuthMode)
}
