package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import y0.e0_2
import y0.f1_2
import y0.t_2

/**
 * Button and surface wrappers that default to a rectangle shape, the theme's color,
 * the matching content color and no elevation. The given elevation is used for both
 * elevation arguments of the underlying surface.
 */

object MaterialButtons {


    /**
     * Kotlin evaluates defaults in order, so contentColor's default is computed from whatever
     * backgroundColor was passed. Supplying only a background color also changes the default
     * content color.
     */
    @Composable
    fun Button(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape = RectangleShape,
        backgroundColor: Long = e0_2.a.a().M(),
        contentColor: Long = t_2.c(backgroundColor),
        elevation: Dp = 0.dp,
        content: @Composable () -> Unit) {

        // These arguments are positional, so their order must match f1_2.c's parameters. Only
        // content is passed by name.
        f1_2.c(
            onClick,
            modifier,
            enabled,
            shape,
            backgroundColor,
            contentColor,
            elevation,
            elevation,
            content = content
        )

    }

    /**
     * As in Button, the default contentColor follows the given backgroundColor.
     */
    @Composable
    fun Surface(
        modifier: Modifier = Modifier,
        shape: Shape = RectangleShape,
        backgroundColor: Long = e0_2.a.a().M(),
        contentColor: Long = t_2.c(backgroundColor),
        elevation: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        // Same positional order as in Button, without onClick and enabled.
        f1_2.a(
            modifier,
            shape,
            backgroundColor,
            contentColor,
            elevation,
            elevation,
            content = content
        )
    }
}
