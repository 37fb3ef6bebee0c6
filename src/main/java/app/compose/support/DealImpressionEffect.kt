/*
 * Holds the tracker and deal so that dispose removes the deal's description from the tracker when
 * its DisposableEffect ends or is rekeyed.
 */
package app.compose.support

import androidx.compose.runtime.DisposableEffectResult
import app.deals4.DealData
import app.navigation.locals.ItemPresentedTracker

internal class DealImpressionEffect(
    private val itemPresentedTracker: ItemPresentedTracker,
    private val deal: DealData
) : DisposableEffectResult {
    override fun dispose() {
        itemPresentedTracker.untrackExternalId(deal.description)
    }
}
