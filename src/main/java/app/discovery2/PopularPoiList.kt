/*
 * Renders a popular POI as a medium card with the POI's displayed location as subtitle, and
 * forwards each of the card's four interactions to its own Poi callback, all no-ops by default.
 */
package app.discovery2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.poi3.Poi
import app.ui.components.PoiCards

@Composable
fun PopularPoiList(
    data: PopularPoiData,
    modifier: Modifier = Modifier,
    onPopularPoiSelected: (Poi) -> Unit = {},
    onPopularPoiAction: (Poi) -> Unit = {},
    onPopularPoiDismiss: (Poi) -> Unit = {},
    onPopularPoiMore: (Poi) -> Unit = {}
) {
    // All four callbacks receive the Poi, not PopularPoiData.
    PoiCards.renderMediumPoiCard(
        poi = data.poi,
        modifier = modifier,
        subtitle = data.poi.displayedLocation,
        onClick = onPopularPoiMore,
        onTitleClick = onPopularPoiSelected,
        onPrimaryClick = onPopularPoiDismiss,
        onSecondaryClick = onPopularPoiAction
    )
}
