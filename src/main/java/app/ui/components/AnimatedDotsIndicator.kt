/*
 * Draws a row of equal-width rounded bars, one per item, where the bar at activeIndex fades to
 * activeColor and every other bar fades to inactiveColor. DrawIndicators lays out a Row with a
 * gradient background and padding, and each child Spacer paints itself through drawBehind by
 * calling drawIndicatorBackground with its own animated color state.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AnimatedDotsIndicator {

    /**
     * Reading the state's value here, inside the draw lambda, lets color changes repaint the dot
     * without recomposing the row.
     */
    private fun indicatorColor(animatedIndicatorColor: State<Color>) : Color {
        return animatedIndicatorColor.value
    }

    private fun drawIndicatorBackground(animatedIndicatorColor: State<Color>, drawScope: DrawScope) {
        val color = indicatorColor(animatedIndicatorColor = animatedIndicatorColor)
        // For a 60 by 6 px dot the radius is 3 px, fully rounding the short ends.
        val size = drawScope.size.minDimension / 2

        // Corner radius of half the shorter side gives a pill-shaped dot
        drawScope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(size, size),
        )
    }

    @Composable
    fun DrawIndicators(
        count: Int = 3,
        activeIndex: Int = 0,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp,
        ),
        brush: Brush = Brush.horizontalGradient(
            colors = listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.2f)),
        ),
        inactiveColor: Color = Color.White.copy(alpha = 0.3f),
        activeColor: Color = Color.White,
        dotSize: Dp = 3.dp,
        spaceBetween: Dp = 8.dp,
    ) {
        Row(
            modifier = modifier
                .background(brush = brush)
                .padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(space = spaceBetween),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A count of zero or less draws no dots, and an activeIndex outside 0 until count
            // leaves every dot inactive.
            for (index in 0 until count) {
                // When activeIndex changes, the old active dot fades out and the new one fades in
                // over 750 ms.
                val animatedIndicatorColor = animateColorAsState(
                    targetValue = if (index == activeIndex) { activeColor } else { inactiveColor },
                    animationSpec = tween(750),
                    label = "indicatorColorAnimation",
                )

                // Equal weights split the width left after padding and gaps, so 200 dp inside the
                // padding with 8 dp spacing gives three dots of about 61 dp.
                Spacer(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .height(height = dotSize)
                        .drawBehind { drawIndicatorBackground(animatedIndicatorColor, this) },
                )
            }
        }
    }
}
