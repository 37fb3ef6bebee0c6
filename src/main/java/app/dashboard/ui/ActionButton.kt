/*
 * Renders a dashboard action button whose label and icon come from fixed string and drawable
 * resources, so callers supply only the click handler and an optional modifier.
 */
package app.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.dashboard.DashboardStrings
import app.ui.components.ButtonComposables

@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ButtonComposables.defaultButton(
        text = stringResource(DashboardStrings.label),
        modifier = modifier,
        icon = painterResource(DrawableIds.actionButtonIcon),
        onClick = onClick,
    )
}
