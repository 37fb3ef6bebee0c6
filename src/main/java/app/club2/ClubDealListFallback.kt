package app.club2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.Fallback

@Composable
fun ClubDealListFallbackContent(
    data: ClubDealListFallbackData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Ids resolve on every recomposition, so each must name an existing resource.
    Fallback.FallbackContent(
        headline = stringResource(data.headline),
        body = stringResource(data.body),
        modifier = modifier,
        icon = painterResource(data.icon),
        action = data.action?.let { stringResource(it) },
        onClick = onClick,
    )
}
