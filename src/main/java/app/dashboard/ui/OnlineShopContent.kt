/*
 * Renders the parking POI card for data.poi at the given height. Card clicks are forwarded to
 * onPoiClick and location taps to onLocationClick, and both do nothing by default.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.poi3.Poi
import app.poi3.PoiInfo
import app.ui.components.PoiCards

@Composable
fun OnlineShopContent(
    data: ParkingPoiItemListData,
    height: Dp,
    modifier: Modifier = Modifier,
    onPoiClick: (Poi) -> Unit = {},
    onLocationClick: (PoiInfo.Location) -> Unit = { _ -> }
) {
    PoiCards.renderParkingPoiCard(
        poi = data.poi,
        modifier = modifier.height(height),
        onLocationClick = onLocationClick,
        onClick = onPoiClick
    )
}
