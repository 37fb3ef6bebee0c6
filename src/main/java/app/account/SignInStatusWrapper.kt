/*
 * Wraps a single SignInStatus value in its own data class.
 */
package app.account

data class SignInStatusWrapper(
    val signInStatus: SignInStatus
)
