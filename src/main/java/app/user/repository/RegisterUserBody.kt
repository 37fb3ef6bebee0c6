/*
 * Describes a serializable body of client credentials, installation and loyalty account ids,
 * email, a token and profile fields, all required strings.
 */
package app.user.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterUserBody(
    val clientId: String,
    val clientSecret: String,
    val installationId: String,
    val loyaltyAccountId: String,
    val email: String,
    val magicToken: String,
    val country: String,
    val gender: String,
    val firstName: String,
    val lastName: String,
    val birthdate: String,
)
