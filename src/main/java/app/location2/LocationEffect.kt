package app.location2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult

/**
 * Number of active [LocationEffect]s that need precise locations.
 */
private var activeCount = 0

/**
 * Requests precise location updates while this effect is in the composition.
 */
@Composable
fun LocationEffect() {
    val locationProvider = LocalLocationProvider.current

    DisposableEffect(locationProvider) {
        locationProvider.setLocationPriority(LocationProvider.LocationPriority.Precise)

        // The counter is shared by all effects, so Precise stays on while any of them is still
        // composed.
        activeCount++

        // Falls back to balanced once no effect needs precise locations anymore
        object : DisposableEffectResult {
            override fun dispose() {
                activeCount--

                if (activeCount <= 0) {
                    activeCount = 0

                    locationProvider.setLocationPriority(LocationProvider.LocationPriority.Balanced)
                }
            }
        }
    }
}
