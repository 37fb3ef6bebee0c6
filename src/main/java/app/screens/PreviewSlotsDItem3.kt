/*
 * Hands its X0_2 argument directly to IconComponent.Icon; no other content is emitted.
 */
package app.screens

import androidx.compose.runtime.Composable
import components.IconComponent
import y0.X0_2

internal object PreviewSlotsDItem3 {
    @Composable
    fun renderContent(value: X0_2) {
        IconComponent.Icon(value)
    }
}
