/*
 * Four composables wrap Material 3 buttons around a single icon. The two outlined variants share a
 * pill shape (50 percent corners), a 1dp border in the theme's primary color, and the value of
 * disabledContentColor() as the ripple configuration. They differ only in sizing.
 * ResourceIconButton turns a drawable resource and a string resource into a painter and a text,
 * then hands them to IconButton. Each icon is passed as a lambda that is called when the button
 * content is composed.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import app.compose.support.ComponentSize
import app.compose.support.disabledContentColor

/**
 * Serves only as a namespace and holds no state.
 */
object OutlinedIconButtons {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun OutlinedIconButton(
        icon: () -> Painter,
        contentDescription: String,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        // Everything inside this block gets disabledContentColor() as its
        // LocalRippleConfiguration, so the button's ripple follows that value instead of the theme
        // default.
        CompositionLocalProvider(LocalRippleConfiguration provides disabledContentColor()) {
            // The height is the larger of 46dp and the small component size. If
            // ComponentSize.Small.size is 40dp, the height is 46dp; if it is 56dp, the height is
            // 56dp. The width comes from the modifier and the button's own content.
            OutlinedButton(
                onClick = onClick,
                modifier = modifier.height(max(46.dp, ComponentSize.Small.size)),
                shape = RoundedCornerShape(50),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary)
            ) {
                // Centers the 18dp icon inside the button's content area.
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        modifier = Modifier.size(18.dp),
                        painter = icon(),
                        contentDescription = contentDescription,
                    )
                }
            }
        }
    }

    /** The OutlinedIconButton at the small component height, for columns of actions. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun OutlinedIconButtonSmall(
        icon: () -> Painter,
        contentDescription: String,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        CompositionLocalProvider(LocalRippleConfiguration provides disabledContentColor()) {
            // Sets width and height to the small size, making a square. Zero content padding keeps
            // OutlinedButton's default padding from squeezing the 18dp icon.
            OutlinedButton(
                onClick = onClick,
                modifier = modifier.size(ComponentSize.Small.size),
                shape = RoundedCornerShape(50),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    modifier = Modifier.size(18.dp),
                    painter = icon(),
                    contentDescription = contentDescription,
                )
            }
        }
    }

    @Composable
    fun ResourceIconButton(
        iconRes: Int,
        contentDescriptionRes: Int,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        // The icon parameter is a plain lambda and not a composable one, so the composable
        // painterResource cannot be called inside it. The painter is resolved here and then
        // captured by the lambda.
        val painter = painterResource(iconRes)
        IconButton(
            icon = { painter },
            contentDescription = stringResource(contentDescriptionRes),
            modifier = modifier,
            enabled = enabled,
            onClick = onClick
        )
    }

    @Composable
    fun IconButton(
        icon: () -> Painter,
        contentDescription: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        // The fully qualified name calls Material's IconButton. An unqualified call would resolve
        // to this same function and recurse.
        androidx.compose.material3.IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled
        ) {
            // Unlike the outlined variants, this icon has no 18dp size modifier.
            Icon(
                painter = icon(),
                contentDescription = contentDescription,
            )
        }
    }
}
