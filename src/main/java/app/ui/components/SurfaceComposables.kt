/*
 * Wraps a Surface with a shape, fill and border width chosen by the caller, and draws the content
 * inside that shape.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import theme.chipBorder

/**
 * The border colour always comes from the theme's chipBorder; callers choose only the stroke
 * width.
 */
object SurfaceComposables {

    /** A surface of the given shape and colour, outlined in the chip border colour. */
    @Composable
    fun DrawRectangle(
        modifier: Modifier,
        shape: Shape,
        surfaceColor: Color,
        borderWidth: Dp,
        content: @Composable () -> Unit,
    ) = Surface(
        modifier = modifier,
        shape = shape,
        color = surfaceColor,
        border = BorderStroke(borderWidth, MaterialTheme.colorScheme.chipBorder()),
        content = content,
    )
}
