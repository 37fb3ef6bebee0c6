/*
 * Keeps the tracker and title so that dispose removes the title from the tracker when its
 * DisposableEffect ends or is rekeyed.
 */
package app.compose.support

import androidx.compose.runtime.DisposableEffectResult
import app.navigation.locals.ItemPresentedTracker

internal class TeaserImpressionEffect(
    private val itemPresentedTracker: ItemPresentedTracker,
    private val text: String
) : DisposableEffectResult {
    override fun dispose() {
        itemPresentedTracker.untrackTitle(text)
    }
}
