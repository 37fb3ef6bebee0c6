/*
 * Build ripple configurations tinted with a color from the MaterialTheme colorScheme. Each is
 * remembered per color, so a new object is created only when that color changes.
 */
package app.compose.support

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import theme.disabledBackground
import theme.inverseBackground

@Composable
fun disabledContentColor(): RippleConfiguration {
    val contentColor =
        MaterialTheme.colorScheme.disabledBackground()
    return remember(contentColor) {
        // All four alpha values are 0.3, so the pressed, focused, hovered and dragged ripples look
        // the same.
        RippleConfiguration(
            color = contentColor,
            rippleAlpha = RippleAlpha(0.3f, 0.3f, 0.3f, 0.3f)
        )
    }
}

@Composable
fun disabledSurfaceColor(): RippleConfiguration {
    val mainColor =
        MaterialTheme.colorScheme.inverseBackground()
    return remember(mainColor) {
        RippleConfiguration(
            color = mainColor,
            rippleAlpha = RippleAlpha(0.3f, 0.3f, 0.3f, 0.3f)
        )
    }
}
