/*
 * Reports a deal as presented while ShowDeal stays composed. A DisposableEffect keyed on the deal
 * calls trackDealImpression, which tracks the deal only when the origin state holds a value, and
 * returns a DealImpressionEffect that untracks the deal's description on dispose.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import app.deals4.DealData
import app.navigation.locals.ItemPresentedTracker
import app.navigation.locals.AppCompositionLocals
import app.tracking.model2.Origin

@Composable
fun ShowDeal(deal: DealData) {
    val itemPresentedTracker = AppCompositionLocals.LocalItemPresentedTracker.current
    val origin = AppCompositionLocals.LocalOrigin.current
    // A changed deal disposes the old effect first, then tracks the new one.
    DisposableEffect(deal) {
        trackDealImpression(itemPresentedTracker, deal, origin)
    }
}

private fun DisposableEffectScope.trackDealImpression(
    itemPresentedTracker: ItemPresentedTracker,
    deal: DealData,
    origin: State<Origin?>
): DisposableEffectResult {
    origin.value?.let { itemPresentedTracker.trackDeal(deal.description, deal.title, deal.type, it) }
    return DealImpressionEffect(
        itemPresentedTracker,
        deal
    )
}
