/*
 * Shows a fallback message for the club deal list by resolving the data's string and drawable
 * resource ids into text and an icon for the shared fallback component.
 */
package app.club2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.FallbackContent

@Composable
fun ClubDealListFallbackContent(
    data: ClubDealListFallbackData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    FallbackContent.showFallback(
        headline = stringResource(data.headline),
        body = stringResource(data.body),
        modifier = modifier,
        icon = painterResource(data.icon),
        actionButtonText = data.action?.let { stringResource(it) },
        onAction = onClick,
    )
}
