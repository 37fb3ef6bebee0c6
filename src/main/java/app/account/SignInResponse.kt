/*
 * Carries a sign-in status with an optional access token, refresh token and expiry.
 */
package app.account

data class SignInResponse(
    val accessToken: String?,
    val refreshToken: String?,
    val expiresIn: Long?,
    val signInStatus: SignInStatus,
)
