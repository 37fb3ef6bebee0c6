/*
 * Shows the opening-hours header through FallbackContent.showFallbackCompact. Its headline, body,
 * icon and action label all come from fixed resources. onClick becomes the action callback and
 * defaults to a no-op.
 */
package app.poi.hours

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.FallbackContent

@Composable
fun OpeningHoursHeader(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) = FallbackContent.showFallbackCompact(
    headline = stringResource(StringIds.openingHoursHeaderTitle),
    body = stringResource(StringIds.openingHoursHeaderMessage),
    modifier = modifier,
    icon = painterResource(DrawableIds.openingHoursHeaderImage),
    actionButtonText = stringResource(StringIds.openingHoursHeaderAction),
    onAction = onClick
)
