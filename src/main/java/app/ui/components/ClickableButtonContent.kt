package app.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Icon button that shows the given painter
 */
internal class ClickableButtonContent(
    private val onClick: () -> Unit,
    private val painter: () -> Painter,
) {
    /**
     * Renders the painter icon button
     */
    @Composable
    fun renderButton() {
        // The click target is the icon button. The icon inside uses the shared settings icon size.
        IconButton(onClick = onClick) {
            PainterIconContent(painter).renderPainterIcon()
        }
    }
}
