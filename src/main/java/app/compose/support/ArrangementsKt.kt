/*
 * Builds a vertical arrangement that centers the last child in the leftover height, offset by a
 * spacing minus the status bar's top inset, and remembers it across recompositions.
 */
package app.compose.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.core.ui.spaceHuge

@Composable
fun rememberCenteredArrangement(spacing: Dp = spaceHuge): Arrangement.Vertical {
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val density = LocalDensity.current
    // Both values are in pixels: a spacing of 48px with a 24px inset gives 24, and a taller inset
    // makes the offset negative, which moves the last child up.
    val offset = remember(topInset) { with(density) { spacing.toPx() - topInset.toPx() } }
    return remember(offset) { CenteredArrangement(verticalPadding = offset.toInt()) }
}
