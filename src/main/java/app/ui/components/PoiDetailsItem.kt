/*
 * Lays out a point of interest's details in a column: an optional photo, then the title row, then
 * the subtitle line with the distance to poi.location.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.support.rememberGeoDistance
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.poi3.Poi

@Composable
private fun ColumnScope.PoiDetailsItem(poi: Poi, subtitle: String) {
    val distance = rememberGeoDistance(poi.location)

    // The photo and its small spacer appear only when liveUtilization is non-null; otherwise the
    // title row starts the column.
    if (poi.liveUtilization != null) {
        renderPoiPhotoStatic(
            poi = poi,
            modifier = Modifier,
            style = PoiPhoto.Style.OnBackground
        )
        FixedHeightSpacer(spaceSmall)
    }

    renderTitleRowStatic(
        title = poi.name,
        staticType = poi.type,
        poiId = poi.id,
        modifier = Modifier.fillMaxWidth()
    )

    FixedHeightSpacer(spaceTiny)

    renderResourceTextStatic(subtitle, distance.value, Modifier.fillMaxWidth())
}
