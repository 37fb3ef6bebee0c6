package app.ui.components

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * Shows a clickable icon button only when a painter provider is given
 */
internal class OptionalIconButtonContent(
    private val painter: (() -> Painter)?,
    private val onClick: () -> Unit
) {
    
    /**
     * Renders the icon button with an overridden composition local
     */
    @Composable
    fun renderIconButton() {
        // A null painter composes no button, so onClick can't fire.
        painter?.let {
            // The provided value reaches only the button composed inside this block.
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentSize provides Dp.Unspecified
            ) {
                ClickableButtonContent(onClick, painter).renderButton()
            }
        }
    }
}
