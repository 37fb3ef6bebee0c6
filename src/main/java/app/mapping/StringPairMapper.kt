/*
 * Copies a network magic-token response's email and token into the domain type.
 */
package app.mapping

import app.account.MagicTokenResponse
import app.user.model.NetworkMagicTokenResponse

fun NetworkMagicTokenResponse.toDomain(): MagicTokenResponse = MagicTokenResponse(
    email = this.email,
    token = this.token
)
