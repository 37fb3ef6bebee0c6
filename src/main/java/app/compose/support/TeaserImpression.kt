/*
 * Reports a teaser as presented while ShowTeaser stays composed, but only if it has a title;
 * without one, no effect is started. The DisposableEffect keyed on the teaser calls
 * trackTeaserImpression, which tracks the title when the origin state holds a value and returns a
 * TeaserImpressionEffect that untracks that title on dispose.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import app.navigation.locals.ItemPresentedTracker
import app.navigation.locals.AppCompositionLocals
import app.teaser.Teaser
import app.tracking.model2.Origin

@Composable
fun ShowTeaser(teaser: Teaser) {
    val itemPresentedTracker = AppCompositionLocals.LocalItemPresentedTracker.current
    val origin = AppCompositionLocals.LocalOrigin.current
    teaser.title?.let { text ->
        DisposableEffect(teaser) {
            trackTeaserImpression(itemPresentedTracker, text, origin)
        }
    }
}

private fun DisposableEffectScope.trackTeaserImpression(
    itemPresentedTracker: ItemPresentedTracker,
    text: String,
    origin: State<Origin?>
): DisposableEffectResult {
    origin.value?.let { itemPresentedTracker.trackTeaser(text, it) }
    return TeaserImpressionEffect(
        itemPresentedTracker,
        text
    )
}
