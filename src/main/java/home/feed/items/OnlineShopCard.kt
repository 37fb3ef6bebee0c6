/*
 * Shows a fixed online-shop card built from string and drawable resources. Only the modifier and
 * the click handler come from the caller.
 */
package home.feed.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.OcmCard

@Composable
fun OnlineShopCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    OcmCard.showCard(
        supertitle = stringResource(id = StringIds.onlineShopTitle),
        title = stringResource(id = StringIds.onlineShopSubtitle),
        modifier = modifier,
        contentDescription = stringResource(id = StringIds.onlineShopButtonText),
        imageRes = DrawableIds.onlineShopIcon,
        onClick = onClick
    )
}
