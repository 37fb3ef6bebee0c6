/*
 * Distinguishes three sign-in outcomes: registration required, signed in, or error.
 */
package app.account

enum class SignInStatus {
    RegistrationRequired,
    SignedIn,
    Error 
}
