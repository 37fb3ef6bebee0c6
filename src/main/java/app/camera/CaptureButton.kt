/*
 * Draws a camera shutter button on one Canvas: a translucent outer disc, a filled inner disc, a
 * full ring and, when progress is given, a progress arc over the ring. Sizes are turned from dp
 * into pixels once with the current density, and every shape shares one center shifted by a small
 * inset. A press sets isPressed, which animates the inner disc down to 80% of its radius, and a
 * completed tap calls onClick. When disabled, no tap detector is installed and the primary color
 * is drawn at 40% alpha.
 */
package app.camera

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun CaptureButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    progress: Float? = null,
    centerColor: Color = MaterialTheme.colors.surface.copy(alpha = 0.15f),
    onClick: () -> Unit
) {
    // Define size and stroke
    val buttonSize = 68.dp
    val density = LocalDensity.current

    // These pixel sizes are assigned inside with(density) so that dp.toPx() has a density to use;
    // they change only when the density changes.
    val outerDiameter: Float
    val innerDiameter: Float
    val ringStrokeWidthPx: Float
    with(density) {
        outerDiameter = buttonSize.toPx()
        innerDiameter = 50.dp.toPx()
        ringStrokeWidthPx = 3.dp.toPx()
    }

    val outerRadius = outerDiameter / 2
    val innerRadius = innerDiameter / 2
    // The ring is inset by 8% of the outer radius; circles are centered accordingly
    val ringInset = 8 * outerRadius / 100
    val arcSize = 2 * outerRadius
    val circleCenter = outerRadius + ringInset

    var isPressed by remember { mutableStateOf(false) }
    // Animate the inner circle radius for "shrink on press"
    val animatedInnerRadius by animateFloatAsState(
        targetValue = if (isPressed) innerRadius * 0.8f else innerRadius
    )

    val backgroundColor = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.primary.copy(alpha = 0.4f)
    val progressColor = MaterialTheme.colors.primary

    Canvas(
        modifier = modifier
            .size(buttonSize + ringStrokeWidthPx.dp)
            .pointerInput(enabled) {
                // pointerInput is keyed on enabled, so toggling it restarts this block; while
                // disabled, no detector runs and taps are ignored.
                if (enabled) {
                    detectTapGestures(
                        onPress = {
                            isPressed = true
                            val released = tryAwaitRelease()
                            if (released) {
                                // onClick runs only when the press ends in a release; if the
                                // gesture is cancelled, it is skipped, but isPressed is still
                                // reset.
                                onClick()
                            }
                            isPressed = false
                        }
                    )
                }
            }
    ) {
        // Draw the outer background circle
        drawCircle(
            color = centerColor,
            radius = outerRadius,
            center = Offset(circleCenter, circleCenter)
        )

        // Draw inner circle (shapes shrink when pressed)
        drawCircle(
            color = backgroundColor,
            radius = animatedInnerRadius,
            center = Offset(circleCenter, circleCenter)
        )

        // Draw the full ring (360 degrees)
        drawArc(
            color = backgroundColor,
            startAngle = 270f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset(
                x = ringInset,
                y = ringInset
            ),
            size = Size(arcSize, arcSize),
            style = Stroke(width = ringStrokeWidthPx)
        )

        // Draw the progress arc if progress is set
        progress?.let {
            // A start angle of 270 is the top of the circle and the sweep goes clockwise, so a
            // progress of 0.25 draws a 90 degree quarter arc to the right side. The value is used
            // as given.
            val sweep = it * 360f
            drawArc(
                color = progressColor,
                startAngle = 270f,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(
                    x = ringInset,
                    y = ringInset
                ),
                size = Size(arcSize, arcSize),
                style = Stroke(width = ringStrokeWidthPx)
            )
        }
    }
}
