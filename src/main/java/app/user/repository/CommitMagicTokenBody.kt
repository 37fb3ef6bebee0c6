/*
 * Serializable request body carrying client identity, installation, loyalty account, email and a
 * magic token.
 */
package app.user.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class CommitMagicTokenBody(

    val clientId: String,

    val clientSecret: String,

    val installationId: String,

    val loyaltyAccountId: String,

    val email: String,

    val magicToken: String,

)
