/*
 * Renders one service row as a top-aligned Column: a full-width text with a leading icon, then a
 * full-width spacer. Clicking the text reports the row's ServiceItem to the caller.
 */
package app.servicelist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import app.services.ServiceItem

@Composable
internal fun RenderServiceItem(
    data: ServiceItemListItemData,
    modifier: Modifier = Modifier,
    onClick: (ServiceItem) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ListComponents.sizedText(
            text = stringResource(data.label),
            data = {},
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = data.icon,
        ) {
            // Hands back the ServiceItem itself rather than the row data; the default onClick does
            // nothing.
            onClick(data.serviceItem)
        }

        ClubSpacer.showSpacer(Modifier.fillMaxWidth())
    }
}
