/*
 * Shows the item's string resource in the title text style and passes the caller's modifier
 * through to the text.
 */
package poi

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.TextComposables

@Composable
internal fun PoiBrandsTitle(data: PoiBrandsTitleData, modifier: Modifier = Modifier) {
    TextComposables.showTitleText(
        text = stringResource(id = data.textRes),
        modifier = modifier,
    )
}
