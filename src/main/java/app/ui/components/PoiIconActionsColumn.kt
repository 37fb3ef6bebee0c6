/*
 * Shows the same two conditional icon actions as the row form, stacked in a column and drawn with
 * the small outlined button variant.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.R
import app.poi3.Poi

@Composable
private fun ColumnScope.PoiIconActionsColumn(
    showFirst: Boolean,
    showSecond: Boolean,
    poi: Poi,
    onFirstAction: (Poi) -> Unit,
    onSecondAction: (Poi) -> Unit
) {
    if (showFirst) {
        // The painter is resolved here, and the icon lambda only returns it.
        val icon = painterResource(R.drawable.ic_first_action)
        OutlinedIconButtons.OutlinedIconButtonSmall(
            icon = { icon },
            contentDescription = stringResource(R.string.poi_first_action_short),
            onClick = { onFirstAction(poi) }
        )
    }

    // As in the row form, a dealAmount of 1 or 5 both show the button, and 0 hides it.
    if (showSecond && poi.dealAmount > 0) {
        val icon = painterResource(R.drawable.ic_deals)
        OutlinedIconButtons.OutlinedIconButtonSmall(
            icon = { icon },
            contentDescription = stringResource(R.string.poi_deals_short),
            onClick = { onSecondAction(poi) }
        )
    }
}
