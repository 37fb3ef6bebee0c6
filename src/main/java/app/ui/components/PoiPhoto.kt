package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.poi3.Poi
import app.poi3.PoiInfo

/** The POI photo parts of [PoiCards], for the header and detail items drawn outside a card. */
object PoiPhoto {
    /** What the photo is drawn on. */
    enum class Style { OnBackground }
}

/** The POI photo with its utilization badge, on the backdrop that style names. */
@Composable
internal fun renderPoiPhotoStatic(poi: Poi, modifier: Modifier, style: PoiPhoto.Style) {
    val backdrop = when (style) {
        PoiPhoto.Style.OnBackground -> MaterialTheme.colorScheme.background
    }
    PoiCards.renderPoiPhoto(poi, modifier.background(backdrop))
}

@Composable
internal fun renderTitleRowStatic(title: String, staticType: PoiInfo.PoiType, poiId: String, modifier: Modifier) =
    PoiCards.renderTitleRow(title, staticType, poiId, modifier)

@Composable
internal fun renderResourceTextStatic(location: String, distance: Int?, modifier: Modifier) =
    PoiCards.renderLocationRow(location, distance, modifier)
