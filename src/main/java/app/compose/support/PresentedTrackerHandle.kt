/*
 * Effect result that removes the POI's id from the presented tracker when the effect is disposed.
 */
package app.compose.support

import androidx.compose.runtime.DisposableEffectResult

import app.navigation.locals.ItemPresentedTracker
import app.poi3.Poi

internal class PresentedTrackerHandle(
    private val itemPresentedTracker: ItemPresentedTracker,
    private val poi: Poi
) : DisposableEffectResult {

    override fun dispose() {
        itemPresentedTracker.untrackId(poi.id)
    }

}
