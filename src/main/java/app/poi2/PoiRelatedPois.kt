/*
 * Shows related POIs in a carousel with large padding, passing the caller's flags and callbacks
 * straight through.
 */
package app.poi2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.poi3.Poi

@Composable
fun RelatedPois(
    data: PoiRelatedPoisData,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    highlighted: Boolean = true,
    onPoiClick: (Poi) -> Unit = {},
    onPoiLongClick: (Poi) -> Unit = {},
    onPoiDetails: (Poi) -> Unit = {},
    onPoiMore: (Poi) -> Unit = {},
) {
    // The highlighted flag sets the carousel's visibility. Title clicks go to onPoiLongClick and
    // subtitle clicks go to onPoiMore.
    app.ui.components.PoiCarousel.Content(
        data.pois, modifier,
        contentPadding = PaddingValues(spaceLarge),
        visibleCount = Int.MAX_VALUE,
        enabled = enabled,
        visible = highlighted,
        onPoiClick = onPoiClick,
        onTitleClick = onPoiLongClick,
        onPoiDetail = onPoiDetails,
        onSubtitleClick = onPoiMore
    )
}
