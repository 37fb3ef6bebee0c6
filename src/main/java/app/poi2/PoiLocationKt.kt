/*
 * Shows a POI's location as text, preferring the distance from the device to the POI and falling
 * back to the displayed address string when no distance is available.
 */
package app.poi2

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.core.ui.distanceMetersTo
import app.core.ui.isOnSite
import app.format2.LocalizationHolder
import app.navigation.locals.LocationLocals
import app.ui.components.TextComposables

@Composable
fun PoiLocation(
    data: PoiLocationData,
    modifier: Modifier = Modifier,
) {
    val location = LocationLocals.localLocation.current
    // Distance is only known when the POI has coordinates and the device location passes isOnSite
    val distance = remember(data.location, location) {
        derivedStateOf {
            data.location?.let { poiLocation ->
                location.value
                    ?.takeIf(Location::isOnSite)
                    ?.distanceMetersTo(poiLocation.lat, poiLocation.lon)
            }
        }
    }
    val currentDistance = distance.value
    TextComposables.showButtonText(
        text = when (currentDistance) {
            null -> data.displayedLocation
            else -> LocalizationHolder.periodFormatter.format(currentDistance) ?: data.displayedLocation
        },
        modifier = modifier,
    )
}
