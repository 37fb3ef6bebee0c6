/*
 * Draws an icon from the painter provider at SettingsComponents.iconSize, with a null content
 * description, which marks it as decorative.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * Icon drawn from the given painter provider
 */
internal class PainterIconContent(
    private val painter: () -> Painter
) {
    /**
     * Renders the painter icon
     */
    @Composable
    fun renderPainterIcon() {
        // The provider is called here, each time this call composes.
        Icon(
            painter = painter(),
            contentDescription = null,
            modifier = Modifier.size(
                SettingsComponents.iconSize
            )
        )
    }
}
