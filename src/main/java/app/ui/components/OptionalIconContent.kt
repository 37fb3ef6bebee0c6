package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * Shows an icon only when a painter provider is given
 */
internal class OptionalIconContent(
    private val painter: (() -> Painter)?
) {
    
    /**
     * Renders the complete optional icon layout
     */
    @Composable
    fun renderOptionalIcon() {
        // A null provider renders nothing and takes no space. The provider is only called when it
        // is present.
        painter?.let { painterLambda ->
            Icon(
                painter = painterLambda(),
                contentDescription = null,
                modifier = Modifier.size(
                    SettingsComponents.iconSize
                )
            )
        }
    }
}
