/*
 * Draws a close-icon button centered in a box that the caller sizes through the modifier.
 * Material's minimum touch-target size is switched off, so the button keeps the small explicit
 * size set on it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Small centered icon button rendered without the minimum interactive size. */
object DismissButton {

    /** Renders the button inside a centered box. */
    @Composable
    fun dismissButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // Dp.Unspecified removes the minimum interactive size, so Material stops enlarging the
            // IconButton to its default touch target. Its 32dp by 4dp size then holds.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.width(32.dp).height(4.dp)
                ) {
                    // A null contentDescription gives the icon no accessibility label.
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}
