package googlemaps

import androidx.compose.ui.platform.UriHandler
import app.navigation5.LocationNavigator

/**
 * Hands the coordinates to the maps app as walking directions; nothing is navigated in-app.
 */
class GoogleMapsNavigator(
    private val uriHandler: UriHandler
) : LocationNavigator {

    override fun onLocationUpdated(latitude: Double, longitude: Double) {
        openWalkingDirections(latitude, longitude)
    }

    override fun onLocationRequested(latitude: Double, longitude: Double) {
        openWalkingDirections(latitude, longitude)
    }

    private fun openWalkingDirections(latitude: Double, longitude: Double) {
        uriHandler.openUri("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude&travelmode=walking")
    }
}
