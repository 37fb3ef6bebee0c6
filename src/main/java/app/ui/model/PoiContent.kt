/*
 * Renders a PoiData item as a medium POI card, using the POI's displayed location as subtitle and
 * forwarding four optional callbacks.
 */
package app.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.poi3.Poi
import app.ui.components.PoiCards

/**
 * POI item content composable wrapper
 */
@Composable
fun PoiContent(
    data: PoiData,
    modifier: Modifier = Modifier,
    onPoiSelect: (Poi) -> Unit = {},
    onPoiLongPress: (Poi) -> Unit = {},
    onPoiInfo: (Poi) -> Unit = {},
    onPoiDismiss: (Poi) -> Unit = {}
) {
    // The long-press callback goes to the title click, info to the primary action and dismiss to
    // the secondary action.
    val location = data.poi.displayedLocation
    
    // Every callback defaults to a no-op.
    PoiCards.renderMediumPoiCard(
        poi = data.poi,
        modifier = modifier,
        subtitle = location,
        onClick = onPoiSelect,
        onTitleClick = onPoiLongPress,
        onPrimaryClick = onPoiInfo,
        onSecondaryClick = onPoiDismiss
    )
}
