/*
 * Holds settable, nullable authorization code and verifier inputs for authentication use cases.
 */
package app.authentication.usecase

interface AuthenticationInput {
    var authCode: String?
    var codeVerifier: String?
}
