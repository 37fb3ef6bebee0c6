package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.shadowBox

/**
 * The Round variants wrap ColoredRoundIconButton in a 34 dp shadowed circle with fixed colours.
 * The Colored variants take their colours from the theme or the caller. The resource-based
 * shortcuts draw an icon from a drawable and use a string resource for its content description.
 */
object RoundIconButtons {
    /**
     * Shortcut for a RoundIconButton with button role.
     */
    @Composable
    fun RoundButton(
        @DrawableRes iconRes: Int,
        @StringRes contentDescriptionRes: Int,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        hideIcon: Boolean = false,
        elevation: Dp = 2.dp,
        onClick: () -> Unit = {}
    ) =
        RoundIconButton(
            modifier = modifier,
            enabled = enabled,
            hideIcon = hideIcon,
            elevation = elevation,
            onClick = onClick,
            icon = {
                if (hideIcon)
                    CircularProgressIndicator(Modifier.size(18.dp))
                else
                    Icon(
                        painterResource(iconRes), stringResource(contentDescriptionRes),
                        Modifier.size(18.dp)
                    )
            }
        )

    /**
     * RoundIconButton with a translucent background on a shadow box and button role.
     * Shows a progress indicator instead of the icon while hideIcon is set.
     */
    @Composable
    fun RoundIconButton(
        icon: @Composable BoxScope.() -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        hideIcon: Boolean = false,
        elevation: Dp = 2.dp,
        onClick: () -> Unit = {}
    ) =
        shadowBox(
            elevation = elevation,
            modifier = modifier
                .size(34.dp),
            shape = CircleShape
        ) {
            // The shadow comes only from the surrounding shadowBox, so the inner button's
            // elevation is zero. It has a fixed white background at 80% opacity and black content.
            // While hideIcon is set, a 2 dp stroke progress indicator replaces the caller's icon,
            // and the icon lambda is not invoked.
            ColoredRoundIconButton(
                backgroundColor = Color.White.copy(alpha = 0.8f),
                contentColor = Color.Black,
                modifier = Modifier.size(34.dp),
                elevation = 0.dp,
                onClick = onClick,
                enabled = enabled,
                icon = {
                    if (hideIcon)
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else
                        icon.invoke(this)
                }
            )
        }

    /**
     * Shortcut for a ColoredRoundIconButton with button role.
     */
    @Composable
    fun ColoredRoundButton(
        @DrawableRes iconRes: Int,
        @StringRes contentDescriptionRes: Int,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        backgroundColor: Color = MaterialTheme.colorScheme.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        elevation: Dp = 0.dp,
        onClick: () -> Unit = {}
    ) {
        // The painter is resolved before the icon content is built.
        val painter = painterResource(iconRes)
        return ColoredRoundIconButton(
            modifier = modifier,
            enabled = enabled,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
            onClick = onClick,
            icon = {
                Icon(
                    painter, stringResource(contentDescriptionRes)
                )
            }
        )
    }

    /**
     * Button with custom round background and content.
     */
    @Composable
    fun ColoredRoundIconButton(
        icon: @Composable BoxScope.() -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        backgroundColor: Color = MaterialTheme.colorScheme.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        elevation: Dp = 0.dp,
        onClick: () -> Unit = {}
    ) =
        MaterialButtons.Button(
            onClick = onClick,
            modifier = modifier.semantics {
                // The Button role is added after the caller's modifiers, so accessibility services
                // announce every variant here as a button.
                role = Role.Button
            },
            enabled = enabled,
            shape = CircleShape,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
            content = {
                Box(
                    Modifier.size(56.dp, 56.dp),
                    contentAlignment = Alignment.Center
                )
                {
                    // Whatever the button's size, the icon is centred inside a fixed 56 by 56 dp
                    // box.
                    icon.invoke(this)
                }
            }
        )
}
