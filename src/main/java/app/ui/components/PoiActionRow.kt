/*
 * Renders up to two tall action buttons for a point of interest inside a row, and each button
 * hands the same poi to its own callback.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.R
import app.poi3.Poi

@Composable
private fun RowScope.PoiActionRow(
    showFirst: Boolean,
    showSecond: Boolean,
    poi: Poi,
    onFirstAction: (Poi) -> Unit,
    onSecondAction: (Poi) -> Unit
) {
    if (showFirst) {
        TallButtons.PoiActionButton(
            text = stringResource(R.string.poi_first_action),
            icon = painterResource(R.drawable.ic_first_action),
            onClick = { onFirstAction(poi) }
        )
    }

    if (showSecond) {
        // Worked example: a dealAmount of 1 gives the single-deal text, 3 gives the counted text
        // with 3 formatted in, and 0 or a negative count gives null.
        val label =
            when {
                poi.dealAmount == 1 -> stringResource(R.string.poi_deal_single)
                poi.dealAmount > 1 -> stringResource(R.string.poi_deal_count, poi.dealAmount)
                else -> null
            }
        // A null label hides the second button even when showSecond is true.
        if (label != null) {
            TallButtons.PoiActionButton(
                text = label,
                icon = painterResource(R.drawable.ic_deals),
                onClick = { onSecondAction(poi) }
            )
        }
    }
}
