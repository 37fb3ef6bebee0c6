/*
 * Paints a solid color behind a composable's content, then draws a horizontal gradient over it
 * with multiply blending. The gradient darkens the left edge slightly and leaves the right edge at
 * the base color. drawGradient is the public entry and forwards to the private builder.
 */
package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun Modifier.drawGradient(color: Color): Modifier = gradientBackground(color)

// Fills with the given color, then blends a horizontal gradient over it
private fun Modifier.gradientBackground(color: Color): Modifier = this.drawBehind {
    val h = size.height
    val w = size.width

    // Start and end are both at mid-height, so the gradient changes only along x; for a 200x40
    // area it runs from (0,20) to (200,20).
    val start = Offset(0f, h / 2)
    val end = Offset(w, h / 2)
    val stops = listOf(
      0f to Color.Black.copy(alpha = 0.1f),
      0.75f to Color.White.copy(alpha = 0.15f),
        1f to Color.White
    )
    // The base color must be drawn first so the multiply pass below has something to blend with.
    drawRect(color)
    drawRect(
        Brush.linearGradient(
            *stops.toTypedArray()
         , start = start, end = end
        ), blendMode = BlendMode.Multiply
    )
}
