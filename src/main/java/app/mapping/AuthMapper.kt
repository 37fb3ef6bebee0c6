/*
 * Converts a network sign-in response into the app's sign-in result, copying the tokens and
 * choosing a status from the response's extension string.
 */
package app.mapping

import app.account.SignInResponse
import app.account.SignInStatus
import app.user.model.NetworkSignInResponse

fun NetworkSignInResponse.toAuthState(): SignInResponse {
    // If clientCredentials is null, all three token fields come out null.
    val at = this.clientCredentials?.accessToken
    val rt = this.clientCredentials?.refreshToken
    val ei = this.clientCredentials?.expiresIn

    // Lowercased first, so "Login" and "LOGIN" both count as signed in; any unlisted value falls
    // back to Error.
    val state = when (this.httpStatusExtension.extension.lowercase()) {
        "register" -> SignInStatus.RegistrationRequired
        "login" -> SignInStatus.SignedIn
        "magic_token_invalid" -> SignInStatus.Error
        else -> SignInStatus.Error
    }

    return SignInResponse(
        accessToken = at,
        refreshToken = rt,
        expiresIn = ei,
        signInStatus = state
    )
}
