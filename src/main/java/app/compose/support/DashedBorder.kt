/*
 * Draws a dashed rounded-rectangle border behind a composable, and separately attaches a
 * shared-element transition only when an animated visibility scope is present. The border is
 * painted in drawBehind, so it sits under the content, with Dp sizes converted to pixels on every
 * draw.
 */
package app.compose.support

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

fun Modifier.dashedBorder(
    borderWidth: Dp,
    radius: Dp,
    color: Color,
    dashWidth: Dp,
): Modifier {
    return this.drawBehind {
        val strokeWidth = borderWidth.toPx()
        val rectRadius = radius.toPx()
        val dash = dashWidth.toPx()

        drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                strokeWidth.let { this.strokeWidth = it }
                style = PaintingStyle.Stroke
                this.color = color
                // Equal on and off lengths mean that with dash = 4px, each 4px stroke is followed
                // by a 4px gap, starting at phase 0.
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash), 0f)
            }

            // The rectangle is inset by the full stroke width on every side, and strokes are
            // centred on their path, so the outer edge stays half a stroke inside the bounds.
            canvas.drawRoundRect(
                left = strokeWidth,
                top = strokeWidth,
                right = size.width - strokeWidth,
                bottom = size.height - strokeWidth,
                radiusX = rectRadius,
                radiusY = rectRadius,
                paint = paint
            )
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
fun Modifier.applySharedBounds(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    state: SharedTransitionScope.SharedContentState
): Modifier {
    // With a null scope the modifier is returned unchanged, so no shared element is registered.
    return animatedVisibilityScope?.let {
        with(sharedTransitionScope) {
            this@applySharedBounds.sharedElement(state, it)
        }
    } ?: this
}
