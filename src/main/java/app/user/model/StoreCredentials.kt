/*
 * Holds a loyalty account's identifiers and sign-in tokens; only loyaltyAccountId is non-null.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized form carries the fixed serial name below, not this class's own qualified name.
 */
@Serializable
@SerialName("com.velrolio.app.features.user.data.model.StoreCredentials")
data class StoreCredentials(
    val loyaltyAccountId: String,
    val customerId: String?,
    val email: String?,
    val magicToken: String?,
    val accessToken: String?,
    val accessTokenExpiresAt: Long?,
    val refreshToken: String?,
)
