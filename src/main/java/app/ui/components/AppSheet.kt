/*
 * Wraps bottom-sheet content in a surface-coloured Surface that fills the width and rounds only
 * its top two corners.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object AppSheet {

    /**
     * The full-width surface of a bottom sheet's content, its top corners rounded by [cornerRadius].
     */
    @Composable
    fun SheetContent(
        modifier: Modifier = Modifier,
        cornerRadius: Dp,
        content: @Composable () -> Unit
    ) {
        // Only topStart and topEnd are set, so the bottom corners keep the shape's default of zero
        // and meet the screen edge square.
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
            color = MaterialTheme.colorScheme.surface,
            content = content
        )
    }
}
