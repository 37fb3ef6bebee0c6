package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import theme.buttonStyle
import theme.captionStyle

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
        backgroundColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(backgroundColor),
        elevation: Dp = 0.dp,
        content: @Composable () -> Unit) {

        // These arguments are positional, so their order must match Surface's parameters. Only
        // content is passed by name.
        Surface(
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
        backgroundColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(backgroundColor),
        elevation: Dp = 0.dp,
        content: @Composable () -> Unit
    ) {
        // Same positional order as in Button, without onClick and enabled.
        Surface(
            modifier,
            shape,
            backgroundColor,
            contentColor,
            elevation,
            elevation,
            content = content
        )
    }

    /**
     * A pill-shaped button in the primary colour with a smaller second line under its text.
     */
    @Composable
    fun PrimaryButton(
        text: String,
        subText: String,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        Button(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(percent = 50),
            backgroundColor = MaterialTheme.colorScheme.primary
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = text, style = MaterialTheme.typography.buttonStyle())
                Text(text = subText, style = MaterialTheme.typography.captionStyle())
            }
        }
    }
}
