package Vf

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.core.ui.StringIds
import app.poi3.LiveUtilization
import app.poi3.PoiInfo
import theme.alertBackground
import theme.toggleTrackColor

/**
 * Returns the colour associated with this [LiveUtilization]:
 * Low → [toggleTrackColor], High → [alertBackground] of the theme's colour scheme.
 */
@Composable
fun LiveUtilization.levelColor() = when (status) {
    // There is no else, so adding a status stops this compiling until it has a colour.
    LiveUtilization.UtilizationStatus.Low -> MaterialTheme.colorScheme.toggleTrackColor()
    LiveUtilization.UtilizationStatus.High -> MaterialTheme.colorScheme.alertBackground()
}

/**
 * Returns the string resource for this [LiveUtilization] status,
 * with separate texts for parking and stores and a shared one for all other POI types.
 */
fun LiveUtilization.typeLabelRes(type: PoiInfo.PoiType): Int = when (status) {
    // POI types other than Parking and Store use the shared Default text, e.g. Restaurants gets
    // utilizationLowDefault.
    LiveUtilization.UtilizationStatus.Low -> when (type) {
        PoiInfo.PoiType.Parking -> StringIds.utilizationLowParking
        PoiInfo.PoiType.Store -> StringIds.utilizationLowStore
        else -> StringIds.utilizationLowDefault
    }
    // Same split as Low; the two branches must cover the same types.
    LiveUtilization.UtilizationStatus.High -> when (type) {
        PoiInfo.PoiType.Parking -> StringIds.utilizationHighParking
        PoiInfo.PoiType.Store -> StringIds.utilizationHighStore
        else -> StringIds.utilizationHighDefault
    }
}
