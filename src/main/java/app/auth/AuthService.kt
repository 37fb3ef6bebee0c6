/*
 * Suspending contract: trade an auth code and verifier for tokens; log out.
 */
package app.auth

import auth.model.NetworkTokenResponse

internal interface AuthService {
    suspend fun exchangeAuthCode(authCode: String, codeVerifier: String): NetworkTokenResponse

    suspend fun logout()
}
