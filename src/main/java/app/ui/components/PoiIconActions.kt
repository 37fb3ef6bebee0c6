/*
 * Icon-only form of the poi actions: places up to two outlined icon buttons in a row, and each
 * hands the poi to its callback.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.R
import app.poi3.Poi

@Composable
private fun RowScope.PoiIconActions(
    showFirst: Boolean,
    showSecond: Boolean,
    poi: Poi,
    onFirstAction: (Poi) -> Unit,
    onSecondAction: (Poi) -> Unit
) {
    if (showFirst) {
        val icon = painterResource(R.drawable.ic_first_action)
        OutlinedIconButtons.OutlinedIconButton(
            icon = { icon },
            contentDescription = stringResource(R.string.poi_first_action_short),
            onClick = { onFirstAction(poi) }
        )
    }

    // Any positive dealAmount shows this button, with a fixed short description instead of a
    // count. A dealAmount of 0 or less hides it even when showSecond is true.
    if (showSecond && poi.dealAmount > 0) {
        val icon = painterResource(R.drawable.ic_deals)
        OutlinedIconButtons.OutlinedIconButton(
            icon = { icon },
            contentDescription = stringResource(R.string.poi_deals_short),
            onClick = { onSecondAction(poi) }
        )
    }
}
