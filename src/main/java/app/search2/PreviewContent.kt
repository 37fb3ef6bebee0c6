/*
 * Two replaceable composable slots that default to a medium POI card preview and a deal card
 * preview.
 */
package app.search2

import androidx.compose.runtime.Composable
import app.ui.components.PoiCards
import app.ui.components.previewDealCard

internal object PreviewContent {
    var firstContent: @Composable () -> Unit = {
        PoiCards.previewMediumCardOverflow()
    }

    var secondContent: @Composable () -> Unit = {
        previewDealCard()
    }
}
