/*
 * Serializable body holding client credentials and an email, all non-null strings without
 * defaults.
 */
package app.user.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class SignInUserBody(
    val clientId: String,
    val clientSecret: String,
    val email: String,
)
