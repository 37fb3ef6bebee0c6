package app.poi2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.getSpaceLarge
import app.poi3.Poi
import app.ui.components.PoiCarousel

/**
 * Every callback defaults to a no-op, so callers pass only what they handle.
 */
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
    // maxItems of Int.MAX_VALUE sets no practical cap on data.pois.
    PoiCarousel.Content(
        data.pois, modifier,
        contentPadding = PaddingValues(getSpaceLarge()),
        maxItems = Int.MAX_VALUE,
        enabled = enabled,
        highlighted = highlighted,
        onPoiClick = onPoiClick,
        onPoiLongClick = onPoiLongClick,
        onShowPoiDetails = onPoiDetails,
        onPoiMore = onPoiMore
    )
}
