/*
 * Shows the POIs of a LikedPoisData in PoiCarousel, with large side padding, medium top padding
 * and a 2 dp bottom inset.
 */
package app.discovery2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.poi3.Poi
import app.ui.components.PoiCarousel

/**
 * Carousel of liked POIs.
 */
@Composable
fun LikedPoisList(
    data: LikedPoisData,
    modifier: Modifier = Modifier,
    onPoiClick: (Poi) -> Unit = {},
    onPoiLongClick: (Poi) -> Unit = {},
    onPoiFavorite: (Poi) -> Unit = {},
    onPoiDetail: (Poi) -> Unit = {}
) {
   // The callbacks are renamed on the way: onPoiLongClick feeds the carousel's title click and
   // onPoiFavorite feeds its subtitle click. All of them default to no-ops.
   PoiCarousel.Content(
        pois = data.pois,
        modifier = modifier,
        contentPadding = PaddingValues(
            start = spaceLarge,
            top = spaceMedium,
            end = spaceLarge,
            bottom = 2.dp
        ),
        onPoiClick = onPoiClick,
        onPoiDetail = onPoiDetail,
        onTitleClick = onPoiLongClick,
        onSubtitleClick = onPoiFavorite
    )
}
