package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The surface at the bottom of a screen, above the system navigation bar. Disabled, it takes no
 * touches and shows its content without the inset.
 */
object BottomBarSurface {
    @Composable
    fun Content(modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit = {}) {
        Surface(modifier = modifier, color = MaterialTheme.colorScheme.surface, enabled = enabled, onClick = {}) {
            Box(if (enabled) Modifier.windowInsetsPadding(WindowInsets.navigationBars) else Modifier) {
                content()
            }
        }
    }
}
