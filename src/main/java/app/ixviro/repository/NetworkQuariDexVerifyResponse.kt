/*
 * Serializable title and value pair decoded from the benefit verify endpoint.
 */
package app.ixviro.repository

import kotlinx.serialization.Serializable

@Serializable
data class NetworkQuariDexVerifyResponse(

    val title: String,

    val value: String,

)
