/*
 * Serializable data holder mapping string keys to string values; it has no behaviour.
 */
package quaridex

import kotlinx.serialization.Serializable

@Serializable
data class QuariDexContent(
    val entries: Map<String, String>
)
