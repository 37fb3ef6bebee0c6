/*
 * Shows the item's string resource as body text and passes the caller's modifier through to the
 * text.
 */
package poi

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.TextComposables

@Composable
internal fun PoiAssortmentTitle(data: PoiAssortmentTitleData, modifier: Modifier = Modifier) {
    TextComposables.showBodyText(
        text = stringResource(id = data.textRes),
        modifier = modifier,
    )
}
