/*
 * Renders a point of interest as a medium card in the feed, and supplies a blank placeholder card
 * of the same size that is used to measure the grid. trackPoi is called for the POI each time the
 * card composes, before the card is drawn.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.support.trackPoi
import app.poi3.Poi
import app.poi3.PoiInfo
import app.ui.components.PoiCards

@Composable
fun PoiCard(
    data : PoiData,
    modifier : Modifier = Modifier,
    onPoiClick: (Poi) -> Unit = {},
    onMapClick: (Poi) -> Unit = {},
    onDealsClick: (Poi) -> Unit = {},
    onOtherClick: (Poi) -> Unit = {}
) {
    trackPoi(data.poi)
    // showMapButton becomes showPrimaryAction. When showDealsButton is false, the title gets an
    // empty lambda, so tapping the title does nothing.
    PoiCards.renderMediumPoiCard(
        poi = data.poi,
        modifier = modifier,
        subtitle = data.location,
        showPrimaryAction = data.showMapButton,
        onClick = onPoiClick,
        onPrimaryClick = onMapClick,
        onTitleClick = if (data.showDealsButton) onDealsClick else ({}),
        onSecondaryClick = onOtherClick
    )
}

/**
 * A card of the POI card's size with blank content, measured to size the result grid.
 */
@Composable
fun PoiCardPlaceholder(modifier: Modifier = Modifier) {
    // The Poi has an empty id, and its name and subtitle are a single space, so the text rows are
    // still laid out while showing nothing; no click handlers are given.
    PoiCards.renderMediumPoiCard(
        poi = Poi(
            id = "",
            pelteNorEnabled = false,
            brandIds = emptyList(),
            highlightOnMap = false,
            footnotes = emptyList(),
            name = " ",
            relatedPoiIds = emptyList(),
            filterItemIds = emptyList(),
            type = PoiInfo.PoiType.Store,
            boostFactor = 0,
            images = emptyList(),
        ),
        modifier = modifier,
        subtitle = " ",
    )
}
