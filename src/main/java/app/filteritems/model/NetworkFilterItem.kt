/*
 * Serializable filter tree node whose children list may be empty.
 */
package app.filteritems.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFilterItem(
    val id: String,
    val title: String,
    val children: List<NetworkFilterItem>
)
