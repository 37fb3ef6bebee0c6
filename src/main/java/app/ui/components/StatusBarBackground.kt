/*
 * Draws a surface-coloured strip exactly as tall as the status bar inset. alpha fades the colour,
 * and elevation adds a shadow.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A surface behind the status bar, of the status bar's height, so content below stays readable.
 */
object StatusBarBackground {
    @Composable
    fun Content(modifier: Modifier = Modifier, alpha: Float = 1f, elevation: Dp = 0.dp) {
        Surface(
            modifier = modifier,
            color = MaterialTheme.colorScheme.surface.copy(alpha = alpha),
            shadowElevation = elevation,
        ) {
            // The empty Box gives the Surface its height, which is the top status bar inset or
            // zero where there is none. The Box has no width of its own, so the caller's modifier
            // must set one, such as fillMaxWidth, for the strip to be visible.
            Box(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        }
    }
}
