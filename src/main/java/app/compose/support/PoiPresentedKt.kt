package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import app.navigation.locals.localItemPresentedTracker
import app.navigation.locals.localOrigin
import app.poi3.Poi

@Composable
fun trackPoi(poi: Poi) {
    val itemPresentedTracker = localItemPresentedTracker.current
    val origin = localOrigin.current

    // Keyed on poi: a new poi disposes the old handle, untracking its id, before the new one is
    // tracked. origin.value is read once per effect run.
    DisposableEffect(key1 = poi) {
        itemPresentedTracker.trackPoi(
            poiId = poi.id,
            poiName = poi.name,
            poiType = poi.type,
            origin = origin.value
        )
        PresentedTrackerHandle(itemPresentedTracker, poi)
    }
}
