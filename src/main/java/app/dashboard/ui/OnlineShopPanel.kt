/*
 * Shows a clickable card with a fixed image and three localized strings used as supertitle, title
 * and accessibility description. Only the modifier and the click handler vary between callers.
 */
package app.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.OcmCard

@Composable
fun OnlineShopPanel(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    OcmCard.showCard(
        supertitle = stringResource(StringIds.onlineShopInfoLabel),
        contentDescription = stringResource(StringIds.onlineShopPanelTag),
        modifier = modifier,
        title = stringResource(StringIds.onlineShopTitle),
        imageRes = DrawableIds.onlineShopImage,
        onClick = onClick
    )
}
