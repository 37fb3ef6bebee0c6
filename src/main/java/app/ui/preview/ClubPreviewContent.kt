/*
 * Exposes one composable lambda that renders previewDealCard with no arguments, for code that
 * expects slot content.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import app.ui.components.previewDealCard

/**
 * Composable content showing a deal card.
 */
internal object ClubPreviewContent {
    val previewScreen: @Composable () -> Unit = { ClubPreviewScreen.render() }

    private object ClubPreviewScreen {
        @Composable
        fun render() {
            previewDealCard()
        }
    }
}
