/*
 * Holds a single token string as a kotlinx.serialization model with a fixed serial name.
 */
package app.belneNor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.app.features.belnenor.data.model.NetworkBelneNorToken")
data class NetworkBelneNorToken(
    val token: String,
)
