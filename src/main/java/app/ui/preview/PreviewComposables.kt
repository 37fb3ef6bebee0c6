/*
 * Exposes five stored composable lambdas. Four each call one PoiCards preview, and the fifth calls
 * poiCardsByScreenWidth, so callers can pass any of them where no-argument composable content is
 * expected.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import app.ui.components.PoiCards

/**
 * Composable content lambdas showing the POI card previews.
 */
object PreviewComposables {
    val primaryContent: @Composable () -> Unit = {
        PoiCards.previewLargeCardOverflow()
    }

    val secondaryContent: @Composable () -> Unit = {
        PoiCards.previewMediumCardOverflow()
    }

    val tertiaryContent: @Composable () -> Unit = {
        PoiCards.previewTextOnlyCardOverflow()
    }

    val quaternaryContent: @Composable () -> Unit = {
        PoiCards.previewParkingCard()
    }

    /**
     * Unlike the other four, this one calls a function from this package rather than a PoiCards
     * member.
     */
    val quinaryContent: @Composable () -> Unit = {
        poiCardsByScreenWidth()
    }
}
