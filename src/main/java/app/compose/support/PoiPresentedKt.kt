/*
 * Reports a POI as presented when it enters composition and untracks it when the effect is
 * disposed.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import app.navigation.locals.AppCompositionLocals
import app.poi3.Poi

@Composable
fun trackPoi(poi: Poi) {
    val itemPresentedTracker = AppCompositionLocals.LocalItemPresentedTracker.current
    val origin = AppCompositionLocals.LocalOrigin.current

    // Keyed on poi, so a new POI disposes the old handle before tracking the next.
    DisposableEffect(key1 = poi) {
        // Without an origin nothing is tracked, but the returned handle still untracks the id.
        origin.value?.let {
            itemPresentedTracker.trackPoi(
                id = poi.id,
                title = poi.name,
                type = poi.type,
                origin = it
            )
        }
        PresentedTrackerHandle(itemPresentedTracker, poi)
    }
}
