package app.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.PanelCard

@Composable
fun OnlineShopPanel(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The title, test tag and info label come from string resources, so each follows the active
    // locale.
    PanelCard.showCard(
        title = stringResource(StringIds.onlineShopTitle),
        panelTestTag = stringResource(StringIds.onlineShopPanelTag),
        modifier = modifier,
        infoLabel = stringResource(StringIds.onlineShopInfoLabel),
        imageId = DrawableIds.onlineShopImage,
        onClick = onClick
    )
}
