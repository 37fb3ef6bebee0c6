/*
 * Holds a required loyalty account ID plus optional customer, email, magic-token and
 * access/refresh-token values.
 */
package app.account

data class Credentials(
    val loyaltyAccountId: String,
    val customerId: String?=null,
    val email: String? = null,
    val magicToken: String? = null,
    val accessToken: String? = null,
    val accessTokenExpiresAt: Long? = null,
    val refreshToken: String? = null
)
