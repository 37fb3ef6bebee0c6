package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.support.trackPoi
import app.poi3.Poi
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
    // Called in the composable body, so it runs again on every recomposition, not only on first
    // display.
    data.poi.trackPoi()
    PoiCards.renderMediumPoiCardBody(
        poi = data.poi,
        modifier = modifier,
        location = data.location,
        showMapButton = data.showMapButton,
        showDealsButton = data.showDealsButton,
        onPoiClick = onPoiClick,
        onMapClick = onMapClick,
        onDealsClick = onDealsClick,
        onOtherClick = onOtherClick
    )
}
