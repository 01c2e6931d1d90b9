package app.auth

/**
 * Represents the three possible modes in the auth flow.
 */
enum class AuthMode { SIGNIN, SIGNUP, CHOOSE }
