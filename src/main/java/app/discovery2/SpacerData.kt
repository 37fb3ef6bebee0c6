/*
 * Fixed-height gap row whose key has no default, so each caller must name it.
 */
package app.discovery2

import androidx.compose.ui.unit.Dp

data class SpacerData(
    val height: Dp,
    override val key: Any,
    override val contentType: String = "spacer"
) : DiscoveryItem()
