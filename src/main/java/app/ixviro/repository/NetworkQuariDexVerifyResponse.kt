package app.ixviro.repository

import kotlinx.serialization.Serializable

/** One title/value entry of a verified benefit code. */
@Serializable
data class NetworkQuariDexVerifyResponse(
    val title: String,
    val value: String,
)
