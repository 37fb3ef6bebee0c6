/*
 * Converts stored credentials to the domain model and back, copying each field by name with no
 * conversion.
 */
package app.mapping

import app.account.Credentials

/**
 * Copies all seven fields directly, including the tokens and the expiry.
 */
fun app.user.model.StoreCredentials.toModel(): Credentials {
    return Credentials(
        loyaltyAccountId = this.loyaltyAccountId,
        customerId = this.customerId,
        email = this.email,
        magicToken = this.magicToken,
        accessToken = this.accessToken,
        accessTokenExpiresAt = this.accessTokenExpiresAt,
        refreshToken = this.refreshToken
    )
}

/**
 * Inverse of toModel, rebuilding the stored form from the same seven fields.
 */
fun Credentials.toEntity(): app.user.model.StoreCredentials {
    return app.user.model.StoreCredentials(
        loyaltyAccountId = loyaltyAccountId,
        customerId = customerId,
        email = email,
        magicToken = magicToken,
        accessToken = accessToken,
        accessTokenExpiresAt = accessTokenExpiresAt,
        refreshToken = refreshToken
    )
}
