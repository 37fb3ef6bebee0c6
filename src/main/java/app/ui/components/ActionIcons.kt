/*
 * Provides three composable action controls that forward their icon, modifier, elevation and click
 * handler to RoundIconButtons or MaterialButtons. Every function defaults elevation to
 * Spacing.MediumSpacing and onClick to an empty lambda, so a caller that omits onClick gets a
 * control that does nothing when pressed.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.support.Spacing
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import theme.smallButtonStyle

/**
 * Thin wrappers over RoundIconButtons and MaterialButtons. Only ActionCard adds layout of its own.
 */
object ActionIcons {
    /**
     * Takes the icon as a BoxScope slot, so the caller draws any content inside the round button
     * instead of passing a resource id.
     */
    @Composable
    fun IconButton(
        icon: @Composable BoxScope.() -> Unit,
        modifier: Modifier = Modifier,
        elevation: Dp = Spacing.MediumSpacing,
        onClick: () -> Unit = {}
    ) {
        RoundIconButtons.ColoredRoundIconButton(
            icon = icon,
            modifier = modifier,
            elevation = elevation,
            onClick = onClick
        )
    }

    @Composable
    fun ActionCard(
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int,
        @StringRes contentDescriptionRes: Int,
        modifier: Modifier = Modifier,
        elevation: Dp = Spacing.MediumSpacing,
        onClick: () -> Unit = {}
    ) {
        // RoundedCornerShape(100) is a percentage, so both ends are fully rounded into a pill
        // whatever the button's width.
        MaterialButtons.Button(
            onClick = onClick,
            modifier = modifier.semantics {
                // Chained after the caller's modifier, this marks the control as a button for
                // accessibility services.
                role = Role.Button
            },
            shape = RoundedCornerShape(100),
            elevation = elevation
        ) {
            // The row is fixed at 56 by 56 dp with spaceLarge padding on every side, so the icon
            // and the text share the space left inside, spaced by spaceSmall and centred
            // vertically.
            Row(
                modifier = Modifier
                    .size(56.dp, 56.dp)
                    .padding(spaceLarge),

                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon's content description comes from its own resource, separate from the
                // visible label below.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = stringResource(id = contentDescriptionRes)
                )
                Text(
                    text = stringResource(id = textRes),
                    style = MaterialTheme.typography.smallButtonStyle(),
                )
            }
        }
    }

    /**
     * Holds no checked state; each press only calls onClick, so any toggling must live in the
     * caller, and both resource ids are forwarded unresolved.
     */
    @Composable
    fun IconToggle(
        @DrawableRes iconRes: Int,
        @StringRes contentDescriptionRes: Int,
        modifier: Modifier = Modifier,
        elevation: Dp = Spacing.MediumSpacing,
        onClick: () -> Unit = {}
    ) {
        RoundIconButtons.ColoredRoundButton(
            iconRes = iconRes,
            contentDescriptionRes = contentDescriptionRes,
            modifier = modifier,
            elevation = elevation,
            onClick = onClick
        )
    }
}
