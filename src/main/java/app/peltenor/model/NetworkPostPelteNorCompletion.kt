/*
 * Serializable payload whose four fields all accept null, so any of them may be left empty.
 */
package app.peltenor.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPostPelteNorCompletion(
    val poiId: String?,
    val amount: Float?,
    val date: String?,
    val time: String?,
)
